/*
 * Builds the warp selection inventory and the item for each warp from config templates. The warp
 * list is Essentials' warps minus the names configured as removed. That same list, in the same
 * order, fills the slots, gives the %amount% in the title and lets Listeners map a clicked slot
 * back to a warp. The locations map is filled by LocationTask and read here for %nearby%.
 */
package com.fenvetro.warpgui.inventory;

import com.earth2me.essentials.commands.WarpNotFoundException;
import com.fenvetro.warpgui.WarpGUI;
import com.fenvetro.warpgui.utils.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import net.ess3.api.InvalidWorldException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class WarpManager {

	private WarpGUI plugin;
	/**
	 * Maps each warp name to the number of players near it, as last counted by LocationTask.
	 */
	private HashMap<String, Integer> locations;

	public WarpManager(WarpGUI plugin) {
		this.plugin = plugin;

		// The field has no initializer, so it is always null here and a fresh map is created.
		if (locations == null) {
			locations = new HashMap<>();
		}
	}

	public void open(Player player) {
		// addItem fills slots from the first one in getWarps order, so slot i shows warp i; warps
		// that don't fit in the chosen size are left out.
		Inventory inventory = Bukkit.createInventory(player, getSize(), getTitle());
		for (String warp : getWarps()) {
			inventory.addItem(getWarpItem(warp, hasWarpPermission(player, warp)));
		}

		// Every slot left empty gets the divider item, which Listeners recognises by similarity
		// and ignores.
		for (int i = 0; i < inventory.getSize(); i++) {
			if (inventory.getItem(i) == null) {
				inventory.setItem(i, Utils.getItem(plugin.getConfig()
						.getConfigurationSection("settings.items.divider").getValues(true)));
			}
		}

		player.openInventory(inventory);
	}

	/**
	 * Listeners identifies the GUI by comparing against this string, so it is recomputed on each
	 * call with the current warp count.
	 */
	public String getTitle() {
		return ChatColor.translateAlternateColorCodes('&',
				plugin.getConfig().getString("settings.inventory.title").replace("%amount%",
						String.valueOf(getWarps().size())));
	}

	private int getSize() {
		int size = plugin.getConfig().getInt("settings.inventory.size");
		int warps = getWarps().size();

		// A size of -1 picks the smallest row multiple that fits, capped at 54: for example, 12
		// warps gives 18 and 50 warps gives 54. Any other value is passed to Bukkit unchanged.
		if (size == -1) {
			if (warps < 10) {
				return 9;
			} else if (warps < 19) {
				return 18;
			} else if (warps < 28) {
				return 27;
			} else if (warps < 37) {
				return 36;
			} else if (warps < 46) {
				return 45;
			} else {
				return 54;
			}
		} else {
			return size;
		}
	}

	public boolean hasWarpPermission(Player player, String warp) {
		return player.hasPermission("essentials.warps." + warp.toLowerCase());
	}

	/**
	 * Removal matches exact names against the configured list.
	 */
	public List<String> getWarps() {
		List<String> values = new ArrayList<>();
		Collection<String> warps = plugin.getEssentials().getWarps().getList();

        List<String> removed = plugin.getConfig().getStringList("settings.warps.removed");

        for (String warp : warps) {
            if (!removed.contains(warp)) {
                values.add(warp);
            }
        }
		return values;
	}

	/**
	 * Returns null when Essentials can't find the warp or its world; getFormattedLocation and
	 * getNearbyEntities both treat null as empty or zero.
	 */
	public Location getWarpLocation(String warp) {
		try {
			return plugin.getEssentials().getWarps().getWarp(warp);
		} catch (WarpNotFoundException | InvalidWorldException ex) {
			return null;
		}
	}

	@SuppressWarnings("deprecation")
	public ItemStack getWarpItem(String warp, boolean permission) {
		ItemStack item = permission
				? Utils.getItem(plugin.getConfig().getConfigurationSection("settings.items.available").getValues(true))
				: Utils.getItem(
						plugin.getConfig().getConfigurationSection("settings.items.no-permission").getValues(true));

		// The per-warp override applies only to the available template and reads
		// "material;durability", so "wool;14" sets WOOL with durability 14. If the durability part
		// is missing or bad, the material change has already been applied.
		String type = plugin.getConfig().getString("settings.warps.items." + warp.toLowerCase());
		if (permission && type != null) {
			String[] part = type.toLowerCase().split(";");
			try {
				item.setType(Material.valueOf(part[0].toUpperCase()));
				item.setDurability(Short.valueOf(part[1]));
			} catch (Exception ignored) {
			}
		}

		if (item.hasItemMeta()) {
			ItemMeta meta = item.getItemMeta();

			if (meta.hasDisplayName()) {
				meta.setDisplayName(meta.getDisplayName().replace("%warp%", warp));
			}

			if (meta.hasLore()) {
				List<String> lore = meta.getLore();

				for (int i = 0; i < lore.size(); i++) {
					String string = lore.get(i);
					string = string.replaceAll("%warp%", warp);
					string = string.replaceAll("%coords%", Utils.getFormattedLocation(getWarpLocation(warp)));
					// %warmup% shows the Essentials teleport delay, or "None" when it is zero or
					// less.
					string = string.replaceAll("%warmup%",
							plugin.getEssentials().getSettings().getTeleportDelay() > 0
									? String.valueOf(plugin.getEssentials().getSettings().getTeleportDelay())
									: "None");
					// Before LocationTask has counted a warp, %nearby% shows 0.
					string = string.replaceAll("%nearby%", String.valueOf(locations.getOrDefault(warp, 0)));

					lore.set(i, string);
				}

				meta.setLore(lore);
			}
			item.setItemMeta(meta);
		}

		return item;
	}

	public HashMap<String, Integer> getLocations() {
		return locations;
	}

}
