// Stand-in for a Bukkit world.
package org.bukkit;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.entity.Entity;

public class World {

	private final String name;

	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Lists only players, unlike Bukkit's all-entity list.
	 */
	public List<Entity> getEntities() {
		return Bukkit.server.players.values().stream().filter(player -> player.getLocation().getWorld() == this)
				.collect(Collectors.<Entity>toList());
	}

}
