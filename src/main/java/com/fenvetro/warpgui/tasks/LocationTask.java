/*
 * Runs on the scheduler timer, counting for each listed warp the players within the configured
 * radius. The counts go into WarpManager's shared locations map, which getWarpItem reads for
 * %nearby%.
 */
package com.fenvetro.warpgui.tasks;

import com.fenvetro.warpgui.WarpGUI;
import com.fenvetro.warpgui.utils.Utils;

public class LocationTask implements Runnable {

    private WarpGUI plugin;

    public LocationTask(WarpGUI plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        if (plugin.getWarpManager().getWarps().isEmpty()) {
            return;
        }

        if (plugin.getWarpManager().getLocations() == null) {
            return;
        }

        // Entries for warps no longer listed are never removed, and a warp whose location can't be
        // resolved stores 0.
        for (String warp : plugin.getWarpManager().getWarps()) {
            plugin.getWarpManager().getLocations().put(warp, Utils.getNearbyEntities(plugin.getWarpManager()
                    .getWarpLocation(warp), Utils.getRadius()));
        }
    }

}
