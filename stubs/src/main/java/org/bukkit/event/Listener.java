// Stand-in for the Bukkit API listener.
package org.bukkit.event;

public interface Listener {
}
