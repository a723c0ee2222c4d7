// Stand-in of a Bukkit server, with a console whose lines act as players.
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
	final Map<String, Player> online = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	public final PrintStream out;
	private JavaPlugin plugin;

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.server = this;
	}

	public void load(ClassLoader loader, File root) throws Exception {
		Map<String, Object> yml = FileConfiguration.read(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(root, "plugins/" + yml.get("name")));
		plugin.onEnable();
	}

	/**
	 * Reaches only online players and returns nothing, while Bukkit's also sends to the console
	 * and returns the recipient count.
	 */
	public void broadcastMessage(String message) {
		for (Player p : online.values()) {
			p.sendMessage(message);
		}
	}

	public PluginManager getPluginManager() { return pluginManager; }

	public BukkitScheduler getScheduler() { return scheduler; }

	public void console(String line) {
		String[] w = line.trim().split("\\s+");
		try {
			Player p = online.get(w[1]);
			String[] args = Arrays.copyOfRange(w, w[0].equals("cmd") ? 3 : 2, w.length);
			switch (w[0]) {
			case "join":
				online.put(w[1], p = new Player(w[1], args));
				pluginManager.callEvent(new PlayerJoinEvent(p));
				return;
			case "click":
				pluginManager.callEvent(new PlayerInteractEvent(Objects.requireNonNull(p), Action.valueOf(w[2]), Material.getMaterial(Integer.parseInt(w[3]))));
				return;
			case "quit":
				pluginManager.callEvent(new PlayerQuitEvent(online.remove(w[1])));
				return;
			case "cmd":
				// Every cmd reaches onCommand whether or not plugin.yml declares the command, and
				// a false result prints nothing. Bukkit dispatches only declared commands and may
				// send their usage text on false.
				plugin.onCommand(p != null ? p : m -> out.println(w[1] + " <- " + m), new Command(w[2]), w[2], args);
				return;
			case "tick":
				scheduler.tick(Integer.parseInt(w[1]));
				return;
			case "look":
				String seen = p.getName() + " sees:";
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
		} catch (Exception e) {
			// usage below
		}
		out.println("usage: join NAME [PERMISSION...] | click NAME ACTION ITEM | quit NAME | cmd NAME COMMAND [ARGS...] | tick N | look NAME");
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out);
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader()),
				new File("."));
		Scanner in = new Scanner(System.in, "UTF-8");
		while (in.hasNextLine()) {
			server.console(in.nextLine());
		}
	}
}
