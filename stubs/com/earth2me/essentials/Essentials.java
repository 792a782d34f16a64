// Stand-in for the Essentials plug-in: warps and its warp command.
package com.earth2me.essentials;

import com.earth2me.essentials.commands.WarpNotFoundException;

import java.util.ArrayList;
import java.util.Collection;

import net.ess3.api.InvalidWorldException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin {

	public Essentials getWarps() {
		return this;
	}

	public Essentials getSettings() {
		return this;
	}

	public long getTeleportDelay() {
		return getConfig().getInt("teleport-delay");
	}

	public Collection<String> getList() {
		FileConfiguration warps = getConfig().getConfigurationSection("warps");
		return warps == null ? new ArrayList<>() : warps.getValues(false).keySet();
	}

	public Location getWarp(String name) throws WarpNotFoundException, InvalidWorldException {
		FileConfiguration warp = getConfig().getConfigurationSection("warps." + name);
		if (warp == null) {
			throw new WarpNotFoundException("No warp " + name);
		}
		World world = Bukkit.getServer().getWorld(warp.getString("world"));
		if (world == null) {
			throw new InvalidWorldException("No world for warp " + name);
		}
		return new Location(world, warp.getInt("x"), warp.getInt("y"), warp.getInt("z"));
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player) || args.length == 0) {
			return false;
		}
		Player player = (Player) sender;
		// This check is always made here; Essentials makes it only when per-warp-permission is on.
		if (!player.hasPermission("essentials.warps." + args[0].toLowerCase())) {
			player.sendMessage("No permission for warp " + args[0]);
			return true;
		}
		try {
			// Teleports at once; Essentials first waits out teleport-delay unless the player may
			// bypass it.
			player.teleport(getWarp(args[0]));
		} catch (WarpNotFoundException | InvalidWorldException ex) {
			player.sendMessage(ex.getMessage());
		}
		return true;
	}

}
