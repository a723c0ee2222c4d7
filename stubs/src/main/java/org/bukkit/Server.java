// Stand-in of a Bukkit server: it loads the plug-in, and its console's lines act as players.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final Map<String, Player> online = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PrintStream out;
	private JavaPlugin plugin;
	private Map<String, ?> commands;

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.server = this;
	}

	/** Enables the plug-in whose plugin.yml the loader holds, with data folder root/plugins/NAME. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader, File root) throws Exception {
		Map<String, Object> yml = FileConfiguration.read(loader.getResourceAsStream("plugin.yml"));
		commands = (Map<String, ?>) yml.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(root, "plugins/" + yml.get("name")), loader);
		plugin.onEnable();
		return plugin;
	}

	public Player join(String name, String... permissions) throws Exception {
		Player p = new Player(name, out, permissions);
		online.put(name, p);
		pluginManager.callEvent(new PlayerJoinEvent(p));
		return p;
	}

	/** The player types /label args. */
	public void command(Player p, String label, String... args) {
		for (String name : commands.keySet()) {
			if (name.equalsIgnoreCase(label)) {
				plugin.onCommand(p, new Command(name), label, args);
				return;
			}
		}
		p.sendMessage("Unknown command");
	}

	public void broadcastMessage(String message) {
		for (Player p : online.values()) {
			p.sendMessage(message);
		}
	}

	public Collection<Player> getOnlinePlayers() {
		return online.values();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	private void console(String[] w) throws Exception {
		if (w[0].equals("join")) {
			join(w[1], Arrays.copyOfRange(w, 2, w.length));
			return;
		} else if (w[0].equals("tick")) {
			scheduler.tick(Integer.parseInt(w[1]));
			return;
		}
		Player p = Objects.requireNonNull(online.get(w[1]));
		switch (w[0]) {
		case "click":
			Material item = Material.getMaterial(Integer.parseInt(w[3]));
			pluginManager.callEvent(new PlayerInteractEvent(p, Action.valueOf(w[2]), item));
			return;
		case "cmd":
			command(p, w[2], Arrays.copyOfRange(w, 3, w.length));
			return;
		case "look":
			String seen = w[1] + " sees:";
			for (Player other : online.values()) {
				seen += other != p && p.canSee(other) ? " " + other.getName() : "";
			}
			out.println(seen);
			for (int slot = 0; slot < 9; slot++) {
				ItemStack it = p.getInventory().getItem(slot);
				if (it != null) {
					out.println(w[1] + " slot " + (slot + 1) + ": " + it.getType() + " " + it.getItemMeta().getDisplayName());
				}
			}
			return;
		}
		throw new IllegalArgumentException();
	}

	/** Loads the plug-in jar args[0] as a server loads plugins/*.jar, then reads console lines. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out);
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader()),
				new File("."));
		Scanner in = new Scanner(System.in, "UTF-8");
		while (in.hasNextLine()) {
			try {
				server.console(in.nextLine().trim().split("\\s+"));
			} catch (Exception e) {
				System.out.println("usage: join NAME [PERMISSION...] | click NAME ACTION ITEM | cmd NAME COMMAND [ARGS...]"
						+ " | tick N | look NAME");
			}
		}
	}
}
