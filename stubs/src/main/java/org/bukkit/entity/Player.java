// Stand-in for the Bukkit API player.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final String name;
	private final boolean playedBefore;

	public Player(String name,boolean playedBefore) {
		this.name = name;
		this.playedBefore = playedBefore;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes( name.getBytes() );
	}

	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	public boolean isOnline() {
		return Bukkit.getPlayer( name ) == this;
	}

	/**
	 * Prints to standard output instead of sending chat to a client.
	 */
	public void sendMessage(String message) {
		System.out.println( "[to " + name + "] " + message );
	}

}
