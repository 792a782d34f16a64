// Stand-in for the ParticleEffect library.
package com.darkblade12.particleffect;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public enum ParticleEffect {
	PORTAL, SPELL_WITCH, VILLAGER_ANGRY;

	/**
	 * Offsets and speed are ignored here, while the library uses them.
	 */
	public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center,
			Player... players) {
		for (Player player : players) {
			player.sendMessage("particle " + this + " x" + amount + " at " + center);
		}
	}
}
