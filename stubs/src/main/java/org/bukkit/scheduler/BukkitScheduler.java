// Stand-in of the Bukkit API.
package org.bukkit.scheduler;

import java.util.*;

import org.bukkit.plugin.java.JavaPlugin;

/** Counts ticks (20 a second) only when tick is called. */
public class BukkitScheduler {
	private final Map<Integer, Runnable> tasks = new TreeMap<>();
	/** Per id: due tick, period (0: once). */
	private final Map<Integer, long[]> times = new HashMap<>();
	private int lastId;
	private long now;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) { return scheduleSyncRepeatingTask(plugin, task, delay, 0); }

	/**
	 * A period of 0 runs the task only once here, whereas Bukkit's scheduler treats a period of 0
	 * as 1 tick.
	 */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastId, task);
		times.put(lastId, new long[] { now + delay, period });
		return lastId;
	}

	public void cancelTask(int id) {
		tasks.remove(id);
		times.remove(id);
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			now++;
			for (Map.Entry<Integer, Runnable> e : new ArrayList<>(tasks.entrySet())) {
				long[] t = times.get(e.getKey());
				if (tasks.containsKey(e.getKey()) && t[0] <= now) {
					t[0] += t[1];
					if (t[1] == 0) {
						cancelTask(e.getKey());
					}
					e.getValue().run();
				}
			}
		}
	}
}
