/*
 * Starts the plugin and holds the shared state every other class reaches through it. On enable it
 * stops unless Essentials is loaded, writes the default config, then caches the Essentials
 * instance and one WarpManager. It then registers the click listener and the /warp executor, in
 * that order. When item lore mentions nearby counts, it also schedules the LocationTask timer.
 */
package com.fenvetro.warpgui;

import com.earth2me.essentials.Essentials;
import com.fenvetro.warpgui.commands.WarpCommand;
import com.fenvetro.warpgui.inventory.WarpManager;
import com.fenvetro.warpgui.listeners.Listeners;
import com.fenvetro.warpgui.tasks.LocationTask;
import com.fenvetro.warpgui.utils.Utils;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class WarpGUI extends JavaPlugin {

	private Essentials essentials;
	private WarpManager warpManager;

	@Override
	public void onEnable() {
		// Essentials must be checked first, because the warp list, warp locations and teleport
		// delay all come from it.
		if (!isEssentials()) {
			getLogger().log(Level.SEVERE, "The dependency 'Essentials' cannot be found. Disabling plugin.");
			getServer().getPluginManager().disablePlugin(this);
			return;
		}

		if (!getDataFolder().exists()) {
			getDataFolder().mkdir();
		}

		getConfig().options().copyDefaults(true);
		saveDefaultConfig();

		essentials = (Essentials) Bukkit.getPluginManager().getPlugin("Essentials");
		warpManager = new WarpManager(this);

		getServer().getPluginManager().registerEvents(new Listeners(this), this);

		getCommand("warp").setExecutor(new WarpCommand(this));

		if (Utils.shouldRefresh()) {
			// The first run is after 20 ticks, and the period is the configured seconds times 20
			// ticks, so the default 10 seconds becomes 200 ticks.
			Bukkit.getScheduler().runTaskTimer(this, new LocationTask(this),
					20L, getConfig().getInt("settings.nearby.refresh-rate.seconds", 10) * 20);
		}
	}

	@Override
	public void onDisable() {
		essentials = null;
	}

	public boolean isDebug() {
		return getConfig().getBoolean("settings.debug");
	}

	private boolean isEssentials() {
		return Bukkit.getPluginManager().getPlugin("Essentials") != null;
	}

	public Essentials getEssentials() {
		return essentials;
	}

	public WarpManager getWarpManager() {
		return warpManager;
	}

	public String getVersion() {
		try {
			// Takes the fourth dot-separated segment of the server class's package, so
			// "org.bukkit.craftbukkit.v1_8_R3" gives "v1_8_R3"; a package with fewer segments
			// falls through to the fallback text.
			return Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
		} catch (ArrayIndexOutOfBoundsException ex) {
			return "Version not found.";
		}
	}

}
