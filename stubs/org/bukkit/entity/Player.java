// Stand-in for a Bukkit player: prints what the player is shown.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements Entity, CommandSender {

	private final String name;
	private final List<String> permissions;
	private final Map<PotionEffectType, Long> effects = new HashMap<>();
	private Location location;
	private Inventory inventory;

	public Player(String name, Location location, String... permissions) {
		this.name = name;
		this.location = location;
		this.permissions = Arrays.asList(permissions);
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	@Override
	public Location getLocation() {
		return location;
	}

	/**
	 * Only exact listed nodes count; Bukkit also honours operator status and permission defaults.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public boolean performCommand(String command) {
		return Bukkit.getServer().dispatchCommand(this, command);
	}

	/**
	 * Fires no teleport event here, unlike Bukkit.
	 */
	public void teleport(Location location) {
		this.location = location;
		sendMessage("teleported to " + location);
	}

	/**
	 * Null when nothing is open; Bukkit returns the player's own crafting view instead.
	 */
	public Inventory getOpenInventory() {
		return inventory;
	}

	public void openInventory(Inventory inventory) {
		this.inventory = inventory;
		sendMessage("opened '" + inventory.getTitle() + "', " + inventory.getSize() + " slots");
		for (int i = 0; i < inventory.getSize(); i++) {
			sendMessage(i + ": " + inventory.getItem(i));
		}
	}

	public void closeInventory() {
		inventory = null;
		sendMessage("closed the inventory");
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		sendMessage("sound " + sound + " " + volume + " " + pitch);
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.getOrDefault(type, 0L) > Bukkit.getServer().getCurrentTick();
	}

	public void addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), Bukkit.getServer().getCurrentTick() + effect.getDuration());
		sendMessage("effect " + effect.getType() + " for " + effect.getDuration() + " ticks");
	}

}
