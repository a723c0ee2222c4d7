// Stand-in of the Bukkit API.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public class Bukkit {
	/**
	 * Each new Server overwrites this, while Bukkit refuses to replace its server once set.
	 */
	static Server server;

	public static Server getServer() { return server; }

	public static Collection<Player> getOnlinePlayers() { return server.online.values(); }
}
