package me.calvavel;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HidePlayersTest {
	@TempDir
	File root;
	Server server;
	Map<String, Object> defaults;

	/** Enables the plug-in on a new server, its config.yml first set to yml where that isn't null. */
	void enable(String yml) throws Exception {
		if (yml != null) {
			config().getParentFile().mkdirs();
			Files.write(config().toPath(), yml.getBytes("UTF-8"));
		}
		server = new Server(null);
		server.load(getClass().getClassLoader(), root);
		defaults = FileConfiguration.read(getClass().getResourceAsStream("/config.yml"));
	}

	File config() {
		return new File(root, "plugins/HideAllPlayers/config.yml");
	}

	String message(String key) {
		return defaults.get("Prefix") + " " + defaults.get(key);
	}

	void click(Player p, Material item) throws Exception {
		server.getPluginManager().callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, item));
	}

	@Test
	void enableWritesDefaultsAndKeepsEditedValues() throws Exception {
		enable(null);
		assertEquals(defaults, FileConfiguration.read(new FileInputStream(config())));
		enable("Prefix: '[HAP]'\n");
		Player p = server.join("Bob");
		server.command(p, "HideAllPlayers");
		assertEquals("[HAP] " + defaults.get("ErrorMessage"), p.received.get(0));
		defaults.put("Prefix", "[HAP]");
		assertEquals(defaults, FileConfiguration.read(new FileInputStream(config())));
	}
}
