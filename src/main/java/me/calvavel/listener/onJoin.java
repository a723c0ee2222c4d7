/*
 * Gives the toggle item to a joining player who has hap.use, when ItemOnJoin is true in the
 * config. The material comes from the numeric Item id and the display name from ItemText, with &
 * colour codes turned into § codes. A switch on ItemSlot picks the hotbar slot that receives the
 * item.
 */
package me.calvavel.listener;

import me.calvavel.main.HidePlayers;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class onJoin implements Listener {
	private HidePlayers plugin;
	public onJoin(final HidePlayers hidePlayers) {
		this.plugin = hidePlayers;
		this.plugin.getServer().getPluginManager().registerEvents(this, this.plugin);
	}
	
	@EventHandler
	public void PlayerJoin(final PlayerJoinEvent e) {
		final Player p = e.getPlayer();
	if (this.plugin.getConfig().getBoolean("ItemOnJoin") && p.hasPermission("hap.use")) {
		// Item is read again from the config on each join, while InteractListener compares against
		// cfgMaterial, which is read once when the plugin is enabled.
		ItemStack item = new ItemStack(Material.getMaterial(this.plugin.getConfig().getInt("Item")));
		ItemMeta meta = item.getItemMeta();
		
		meta.setDisplayName(this.plugin.getConfig().getString("ItemText").replaceAll("(&([a-f0-9]))", "§$2"));
		item.setItemMeta(meta);
	// Config slots are 1-based, inventory slots 0-based
	switch (this.plugin.getConfig().getInt("ItemSlot")) {
	  case 1:
		  // setItem puts the item in the slot in place of whatever the slot held.
		  p.getInventory().setItem(0, item);
		  break;
	  case 2:
		  p.getInventory().setItem(1, item);
		  break;
	  case 3:
		  p.getInventory().setItem(2, item);
		  break;
	  case 4:
		  p.getInventory().setItem(3, item);
		  break;
	  case 5:
		  p.getInventory().setItem(4, item);
		  break;
	  case 6:
		  p.getInventory().setItem(5, item);
		  break;
	  case 7:
		  p.getInventory().setItem(6, item);
		  break;
	  case 8:
		  p.getInventory().setItem(7, item);
		  break;
	  case 9:
		  p.getInventory().setItem(8, item);
		  break;
	  // Any ItemSlot outside 1 to 9, such as 0 or 12, falls back to the first slot, index 0.
	  default: p.getInventory().setItem(0, item);
	}
	}
	}
}
