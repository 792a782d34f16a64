/*
 * Reacts to clicks in the warp GUI, which it recognises by its title. Divider and empty slots do
 * nothing. A clicked slot index is mapped to the warp at that position in WarpManager's list,
 * which open() used to fill the slots. Permitted players are sent to Essentials' warp command with
 * feedback and an optional nausea effect. Others get the GUI closed and a no-permission message.
 */
package com.fenvetro.warpgui.listeners;

import com.fenvetro.warpgui.WarpGUI;
import com.fenvetro.warpgui.utils.Utils;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Listeners implements Listener {

	private WarpGUI plugin;

	public Listeners(WarpGUI plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		Player player = (Player) event.getWhoClicked();
		// The title is rebuilt from the current warp count, so the comparison only matches while
		// that count is unchanged.
		if (!event.getInventory().getTitle().equals(plugin.getWarpManager().getTitle())) {
			return;
		}
		
		// Empty slots return before cancelling, so those clicks stay uncancelled.
		if (event.getCurrentItem() == null || event.getCurrentItem().getType() == Material.AIR) {
			return;
		}
		// Every click on an item while this GUI is open is cancelled, including items in the
		// player's own inventory, so nothing can be taken or moved.
		event.setCancelled(true);

		if (event.getCurrentItem()
				.isSimilar(Utils.getItem(plugin.getConfig().getConfigurationSection("settings.items.divider").getValues(true)))) {
			return;
		}

		// Clicks outside the warp slots (e.g. in the player's own inventory) have no warp
		List<String> warps = plugin.getWarpManager().getWarps();
		if (event.getRawSlot() < 0 || event.getRawSlot() >= Math.min(warps.size(), event.getInventory().getSize())) {
			return;
		}

		String warp = warps.get(event.getRawSlot());
		if (plugin.getWarpManager().hasWarpPermission(player, warp)) {
			player.performCommand("essentials:warp " + warp);
			Utils.sendParticle(player, "teleported");
			Utils.playSound(player, "teleported");

			double delay = plugin.getEssentials().getSettings().getTeleportDelay() + 2.5;
			// Nausea is skipped if the player already has it or the effect is disabled. Otherwise
			// it applies to players without the timer bypass, or to everyone when delay-bypass is
			// true.
			if (!player.hasPotionEffect(PotionEffectType.CONFUSION)
					&& plugin.getConfig().getBoolean("settings.warps.effect.enabled")) {
				if (!player.hasPermission("essentials.teleport.timer.bypass")
						|| plugin.getConfig().getBoolean("settings.warps.effect.delay-bypass")) {
					// The duration is the teleport delay plus 2.5 seconds, in ticks: a delay of 3
					// gives round(20 × 5.5) = 110 ticks, at amplifier 10.
					player.addPotionEffect(
							new PotionEffect(PotionEffectType.CONFUSION, (int) Math.round(20 * delay), 10));
				}
			}

			if (Utils.getMessage("teleported") != null) {
				player.sendMessage(Utils.getMessage("teleported").replace("%warp%", warp));
			}
		} else {
			// The inventory is closed only when permission is missing.
			player.closeInventory();
			Utils.sendParticle(player, "no-permission");
			Utils.playSound(player, "no-permission");
			if (Utils.getMessage("no-permission") != null) {
				player.sendMessage(Utils.getMessage("no-permission").replace("%warp%", warp));
			}
		}
	}

}
