// Stand-in of the Bukkit API.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {
	private final String name;
	private final List<String> permissions;
	private final Set<Player> hidden = new HashSet<>();
	private final Inventory inventory = new Inventory();

	public Player(String name, String... permissions) {
		this.name = name;
		this.permissions = Arrays.asList(permissions);
	}

	public String getName() { return name; }

	public String getDisplayName() { return name; }

	public boolean hasPermission(String permission) { return permissions.contains(permission); }

	@Override
	public void sendMessage(String message) { Bukkit.getServer().out.println(name + " <- " + message); }

	public Location getLocation() { return new Location(); }

	/**
	 * Reports the sound as a chat line to the player instead of playing it, and ignores volume and
	 * pitch.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) { sendMessage("sound " + sound); }

	public void hidePlayer(Player player) { hidden.add(player); }

	public void showPlayer(Player player) { hidden.remove(player); }

	public boolean canSee(Player player) { return !hidden.contains(player); }

	public Inventory getInventory() { return inventory; }
}
