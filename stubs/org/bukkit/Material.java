// Stand-in for Bukkit's Material.
package org.bukkit;

import java.util.Arrays;

/**
 * Only six constants, unlike Bukkit's Material.
 */
public enum Material {
	AIR, BARRIER, ENDER_PEARL, PAPER, SKULL_ITEM, STAINED_GLASS_PANE;

	public static Material getMaterial(String name) {
		return Arrays.stream(values()).filter(material -> material.name().equals(name)).findFirst().orElse(null);
	}
}
