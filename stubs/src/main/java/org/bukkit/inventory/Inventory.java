// Stand-in of the Bukkit API.
package org.bukkit.inventory;

public class Inventory {
	private final ItemStack[] slots = new ItemStack[9];

	public ItemStack getItem(int slot) { return slots[slot]; }

	public void setItem(int slot, ItemStack item) { slots[slot] = item; }
}
