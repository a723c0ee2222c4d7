// Stand-in of the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private FileConfiguration config;

	public void init(File dataFolder) throws IOException {
		// The bundled config.yml becomes the defaults here at load, whereas Bukkit loads it lazily
		// in getConfig.
		config = new FileConfiguration(new File(dataFolder, "config.yml"), getClass().getClassLoader().getResourceAsStream("config.yml"));
	}

	public void onEnable() {}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) { return false; }

	public Server getServer() { return Bukkit.getServer(); }

	public FileConfiguration getConfig() { return config; }

	public void saveConfig() { config.save(); }
}
