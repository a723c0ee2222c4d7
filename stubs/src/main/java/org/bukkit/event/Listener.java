// Stand-in of the Bukkit API.
package org.bukkit.event;

public interface Listener {}
