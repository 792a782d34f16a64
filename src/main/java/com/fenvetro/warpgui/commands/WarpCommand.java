/*
 * Handles /warp for players only. With no arguments it opens the warp GUI, plays the configured
 * feedback and sends the optional message. "reload" re-reads the config and rebuilds the refresh
 * timer. Any other first argument is handed to Essentials' own warp command.
 */
package com.fenvetro.warpgui.commands;

import com.fenvetro.warpgui.WarpGUI;
import com.fenvetro.warpgui.tasks.LocationTask;
import com.fenvetro.warpgui.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WarpCommand implements CommandExecutor {

    private WarpGUI plugin;

    public WarpCommand(WarpGUI plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("warp") && (sender instanceof Player)) {
            Player player = (Player) sender;

            // Feedback keys are shared with the config sections for particles, sounds and
            // messages, and each one is skipped when it is unset.
            if (args.length == 0) {
                plugin.getWarpManager().open(player);
                Utils.sendParticle(player, "interface-opened");
                Utils.playSound(player, "interface-opened");

                if (Utils.getMessage("interface-opened") != null) {
                    player.sendMessage(Utils.getMessage("interface-opened"));
                }

                return true;
            }

            // Cancelling every task of this plugin also removes the old LocationTask. The timer is
            // recreated only if the reloaded lore still uses nearby counts, so its period follows
            // the new refresh rate.
            if (args[0].equalsIgnoreCase("reload")) {
                plugin.reloadConfig();
                plugin.saveConfig();

                plugin.getServer().getScheduler().cancelTasks(plugin);
                if (Utils.shouldRefresh()) {
                    Bukkit.getScheduler().runTaskTimer(plugin, new LocationTask(plugin),
                            20L, plugin.getConfig().getInt("settings.nearby.refresh-rate.seconds", 10) * 20);
                }

                if (Utils.getMessage("plugin-reloaded") != null) {
                    player.sendMessage(Utils.getMessage("plugin-reloaded"));
                }

                return true;
            }

            // Only the first argument is forwarded, under the essentials namespace; any further
            // arguments are dropped.
            player.performCommand("essentials:warp " + args[0]);
            return true;
        }
        // Console and other non-player senders fall through to false.
        return false;
    }

}
