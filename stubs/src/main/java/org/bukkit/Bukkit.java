// Stand-in for the Bukkit API entry point.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {

	static Server server;

	static public Server getServer() {
		return server;
	}

	static public CommandSender getConsoleSender() {
		return System.out::println;
	}

	/**
	 * Exact lookup here; Bukkit also matches name prefixes.
	 */
	static public Player getPlayer(String name) {
		return server.players.get( name );
	}

}
