/*
 * Toggles, for a player with the hap.use permission who clicks with the configured item, whether
 * that player sees the other online players. The name lists hidden and stop track who is hiding
 * and who is in cooldown, and each toggle starts a delayed task that removes the name from stop
 * after cfgWaitTime ticks. While a player hides, a repeating task kept in HideScheduler under
 * their name hides everyone again, and showing or quitting cancels it. A click during cooldown
 * only gets a slow-down message.
 */
package me.calvavel.listener;

import java.util.ArrayList;
import java.util.HashMap;

import me.calvavel.main.HidePlayers;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class InteractListener implements Listener {

	/**
	 * Maps a hiding player's name to the id of their repeating hide task; hiding adds an entry and
	 * the name to hidden together, and showing or quitting removes both.
	 */
	public HashMap<String, Integer> HideScheduler = new HashMap<>();
	/**
	 * Id of the latest cooldown task of any player, overwritten on every toggle.
	 */
	public int wait;
	public boolean show;
	/**
	 * The players whose cooldown runs, each started by their own toggle.
	 */
	private ArrayList<String> stop = new ArrayList<>();
	private HidePlayers plugin;
	/**
	 * Names of the players who currently hide the others.
	 */
	ArrayList<String> hidden = new ArrayList<>();

	/**
	 * Registers the listener itself, so building the object is enough to make it receive events.
	 */
	public InteractListener(final HidePlayers hidePlayers) {
		this.plugin = hidePlayers;
		this.plugin.getServer().getPluginManager().registerEvents(this, this.plugin);
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		final Player p = e.getPlayer();
		// A left or right click, in the air or on a block, counts if the item's numeric id equals
		// cfgMaterial and the player has hap.use.
		if (((e.getAction() == Action.RIGHT_CLICK_AIR)
				| (e.getAction() == Action.RIGHT_CLICK_BLOCK)
				| (e.getAction() == Action.LEFT_CLICK_AIR)
				| (e.getAction() == Action.LEFT_CLICK_BLOCK))
				&& (e.getMaterial().getId() == this.plugin.cfgMaterial)
				&& p.hasPermission("hap.use")) {
			if (hidden.contains(p.getName()) && stop.contains(p.getName()) == false) {
				// The repeating task is cancelled before showing, else its next run within 40
				// ticks would hide everyone again.
				this.plugin.getServer().getScheduler().cancelTask(HideScheduler.remove(p.getName()));
				hidden.remove(p.getName());
				for (Player players : Bukkit.getOnlinePlayers()) {
					p.showPlayer(players);
				}
				// The regex turns an & followed by a hex digit into a § colour code, so &c becomes
				// §c, while &l, whose letter is above f, stays as it is.
				p.sendMessage(this.plugin.cfgPrefix
						+ this.plugin.getConfig()
								.getString("ShowMessage")
								.replaceAll("(&([a-f0-9]))", "§$2"));
				// One flag for the whole server, holding the state of the latest toggle of any
				// player.
				this.plugin.hidden = false;
				// Adding the name blocks both toggle branches until the delayed task below removes
				// it.
				stop.add(p.getName());
				this.wait = this.plugin
						.getServer()
						.getScheduler()
						.scheduleSyncDelayedTask(this.plugin, new Runnable() {
							@Override
							public void run() {
								stop.remove(p.getName());
							}
						}, this.plugin.cfgWaitTime);
				return;
			} else if (hidden.contains(p.getName()) == false && stop.contains(p.getName()) == false) {
				hidden.add(p.getName());
				for (Player players : Bukkit.getOnlinePlayers()) {
						p.hidePlayer(players);
				}
				this.plugin.hidden = true;
				p.sendMessage(this.plugin.cfgPrefix
						+ this.plugin.getConfig()
								.getString("HideMessage")
								.replaceAll("(&([a-f0-9]))", "§$2"));
				p.playSound(p.getLocation(), Sound.DRINK, 1.0f, 0.0f);
				stop.add(p.getName());
				this.wait = this.plugin
						.getServer()
						.getScheduler()
						.scheduleSyncDelayedTask(this.plugin, new Runnable() {
							@Override
							public void run() {
								stop.remove(p.getName());
							}
						}, this.plugin.cfgWaitTime);
				// Keeps hiding players every 40 ticks, so players joining later stay hidden too
				this.HideScheduler.put(p.getName(), this.plugin.getServer().getScheduler()
						.scheduleSyncRepeatingTask(this.plugin, new Runnable() {
							@Override
							public void run() {
								for (Player players : Bukkit.getOnlinePlayers()) {
										p.hidePlayer(players);
								}
							}
						}, 0, 40));
			} else {
				// Reached while the name is in stop, whether or not the player hides; this message
				// gets no prefix.
				p.sendMessage(this.plugin.getConfig()
						.getString("SlowDownMessage")
						.replaceAll("(&([a-f0-9]))", "§$2"));
			}
		}
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		// remove returns true only for a hiding player, so a task id is cancelled only when one is
		// stored.
		if (hidden.remove(e.getPlayer().getName())) {
			this.plugin.getServer().getScheduler().cancelTask(HideScheduler.remove(e.getPlayer().getName()));
		}
	}
}
