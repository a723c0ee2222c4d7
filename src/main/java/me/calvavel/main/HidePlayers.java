/*
 * Enables the plugin: it merges the default config into the file, caches the prefix, item id and
 * cooldown in public fields that the listeners read, then builds both listeners, which register
 * themselves. It also answers two commands. HideAllPlayers with the single argument version or
 * info prints a fixed banner, and any other arguments print ErrorMessage. devbc broadcasts a
 * credit only for a player whose display name matches one fixed name.
 */
package me.calvavel.main;

import me.calvavel.listener.InteractListener;
import me.calvavel.listener.onJoin;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

public class HidePlayers extends JavaPlugin implements Listener {

	public Inventory inv; 
	public String cfgPrefix;
	public int cfgMaterial;
	/**
	 * Cooldown in ticks, so a SlowDownTime of 3 gives 60 ticks, which is three seconds at 20 ticks
	 * a second.
	 */
	public int cfgWaitTime;
	/**
	 * Written by InteractListener on each toggle of any player.
	 */
	public boolean hidden;

	@Override
	public void onEnable() {
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		// Config fields are filled before the listeners register, so no event finds them unset.
		this.registerConfig(); this.registerEvents();
		System.gc();
	}
	
	/**
	 * Both handled commands return true in every branch, so the server never shows their usage
	 * text.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender p, Command cmd,
			String cmdlabel, String[] args) {
		if(cmd.getName().equalsIgnoreCase("HideAllPlayers")) {
			// With no arguments, or with more than one, the sender gets ErrorMessage.
			if(args.length == 0) {
				p.sendMessage(this.cfgPrefix + this.getConfig().getString("ErrorMessage").replaceAll("(&([a-f0-9]))", "§$2"));
				return true;
			}
			if(args.length == 1) {
				if(args[0].equalsIgnoreCase("version")) {
					p.sendMessage("§7============== §4HideAllPlayers §7==============");
					p.sendMessage("");
					p.sendMessage("§6 This Plugin is on Version §2§lV1.0");
					p.sendMessage("§6 Link: http://plugins.example/hideonlineplayers/");
					p.sendMessage("");
					p.sendMessage("§7================================================");
					return true;
				} else if(args[0].equalsIgnoreCase("info")) {
					p.sendMessage("§7============== §4HideAllPlayers §7==============");
					p.sendMessage("");
					p.sendMessage("§6 This Plugin was developed by §2§lExampleDev");
					p.sendMessage("§6 Link: http://plugins.example/hideonlineplayers/");
					p.sendMessage("");
					p.sendMessage("§7================================================");
					return true;
				} else {
					p.sendMessage(this.cfgPrefix + this.getConfig().getString("ErrorMessage").replaceAll("(&([a-f0-9]))", "§$2"));
					return true;
				}
			} else {
				p.sendMessage(this.cfgPrefix + this.getConfig().getString("ErrorMessage").replaceAll("(&([a-f0-9]))", "§$2"));
				return true;
			}
		}
		
		else if(cmd.getName().equalsIgnoreCase("devbc")) {
			// The match is on the display name, ignoring case, and a console sender fails the
			// instanceof test and gets the refusal.
			if(p instanceof Player && ((Player)p).getDisplayName().equalsIgnoreCase("ExampleDev")) {
				this.getServer().broadcastMessage(this.cfgPrefix + "§eThis Plugin was developed by ExampleDev");
				this.getServer().broadcastMessage(this.cfgPrefix + " §eLink: ");
				return true;
			} else {
				p.sendMessage("§4You are not the Developer of this Plugin...");
				return true;
				}
		}
		
			// Returning false makes the server send the usage text of any other command routed
			// here.
			return false;
	}
		
	private void registerEvents() {
		new InteractListener(this);
		new onJoin(this);
	}
	
	private void registerConfig() {
		// copyDefaults(true) adds the default values to the loaded config, and saveConfig writes
		// the result to disk so that missing keys appear in the file.
		this.getConfig().options().copyDefaults(true); this.saveConfig();
		
		cfgMaterial = this.getConfig().getInt("Item");
        // A trailing space is added so that every message reads as prefix, space, text.
        cfgPrefix = this.getConfig().getString("Prefix").replaceAll("(&([a-f0-9]))", "§$2") + " "; 
        // Config value is in seconds, scheduler works in ticks
        cfgWaitTime = this.getConfig().getInt("SlowDownTime") * 20;
	}

}
