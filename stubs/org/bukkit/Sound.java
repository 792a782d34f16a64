// Stand-in for Bukkit's Sound.
package org.bukkit;

public enum Sound {
	CHEST_OPEN, ENDERMAN_TELEPORT, VILLAGER_NO
}
