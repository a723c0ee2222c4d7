// Stand-in of the Bukkit API.
package org.bukkit;

public enum Material {
	/**
	 * Only these two exist here, so any other id gives null.
	 */
	AIR(0), BLAZE_ROD(369);

	private final int id;

	Material(int id) { this.id = id; }

	public int getId() { return id; }

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}
}
