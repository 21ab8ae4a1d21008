// Stand-in for the Bukkit API plugin base class.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

abstract public class JavaPlugin {

	/**
	 * Abstract here; Bukkit gives an empty default body.
	 */
	abstract public void onEnable();

	abstract public void onDisable();

	abstract public boolean onCommand(CommandSender sender,Command command,String label,String[] args);

	public File getDataFolder() {
		return Bukkit.getServer().pluginFolder;
	}

}
