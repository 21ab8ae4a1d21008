// Stand-in for the Bukkit API event priority.
package org.bukkit.event;

public enum EventPriority {
	NORMAL
}
