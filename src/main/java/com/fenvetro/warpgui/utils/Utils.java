/*
 * Static helpers shared by every class, all reading the plugin's config. They cover building item
 * stacks from config sections, fetching colour-translated messages, playing configured particles
 * and sounds, and formatting locations. They also count nearby players and load or save YAML files
 * in the data folder.
 */
package com.fenvetro.warpgui.utils;

import com.darkblade12.particleffect.ParticleEffect;
import com.fenvetro.warpgui.WarpGUI;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.apache.commons.lang.WordUtils;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Utils {

	/**
	 * Resolved when the class is first loaded, so Utils must not be touched before WarpGUI has
	 * been instantiated.
	 */
	private static WarpGUI plugin = JavaPlugin.getPlugin(WarpGUI.class);
	private static final File DIRECTORY = plugin.getDataFolder();

	@SuppressWarnings("deprecation")
	public static ItemStack getItem(Map<String, Object> values) {
		try {
			// "data" is used as the durability value and defaults to 0.
			int data = values.containsKey("data") ? Integer.valueOf(values.get("data").toString()) : 0;
			ItemStack item;
			if (values.containsKey("material") && values.containsKey("amount")) {
				item = new ItemStack(Material.getMaterial(values.get("material").toString().toUpperCase()),
						Integer.parseInt(values.get("amount").toString()), (short) data);
			} else {
				// Without an amount key, the stack size is 1.
				item = new ItemStack(Material.getMaterial(values.get("material").toString().toUpperCase()), 1,
						(short) data);
			}

			ItemMeta meta = item.getItemMeta();
			if (values.containsKey("name")) {
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', values.get("name").toString()));
			}
			
			if (values.containsKey("lore")) {
			    //noinspection unchecked
			    meta.setLore(translateColours((List<String>) values.get("lore")));
			}
			
			if (values.containsKey("skull")) {
				((SkullMeta) meta).setOwner(values.get("skull").toString());
			}
			
			// Item flags are applied except on 1.6 and 1.7 servers. An unknown flag name stops the
			// loop, but flags added before it are kept.
			if (!plugin.getVersion().contains("v1_7") && !plugin.getVersion().contains("v1_6")) {
        		 if (values.containsKey("flags")) {
        			 try {
        				 //noinspection unchecked
        				 for (Object object : (List<Object>) values.get("flags")) {
        					 meta.addItemFlags(ItemFlag.valueOf(object.toString()));
        				 }
        			} catch (Exception ignored) {
        			}
        		 }
				
			}
			
			item.setItemMeta(meta);
			return item;
		} catch (Exception ex) {
			return new ItemStack(Material.AIR);
		}
	}

	private static List<String> translateColours(List<String> list) {
		List<String> newlist = new ArrayList<>();
		for (String string : list) {
			newlist.add(ChatColor.translateAlternateColorCodes('&', string));
		}
		return newlist;
	}

	/**
	 * Returns null for a missing or empty message, which is how callers know to send nothing.
	 */
	public static String getMessage(String message) {
        String string = plugin.getConfig().getString("messages." + message);
        return string != null && !string.isEmpty() ? ChatColor.translateAlternateColorCodes('&', string) : null;
    }

	public static int getRadius() {
		return plugin.getConfig().getInt("settings.nearby.radius", 15);
	}

	public static void sendParticle(Player player, String particle) {
        String string = plugin.getConfig().getString("particles." + particle);
        if (string == null || string.isEmpty()) {
            return;
        }

		// The value is "NAME;a;b;c;d;n": four floats and an int passed in order to display. It is
		// centred on the player and sent to that player only. Any parse or lookup failure is
		// logged only in debug mode.
		String[] part = string.split(";");
		try {
			ParticleEffect.valueOf(part[0]).display(Float.valueOf(part[1]), Float.valueOf(part[2]),
                    Float.valueOf(part[3]), Float.valueOf(part[4]), Integer.valueOf(part[5]), player.getLocation(),
                    player);
		} catch (Exception ex) {
			if (plugin.isDebug()) {
                plugin.getLogger().log(Level.INFO, "Particle '" + part[0]
                        + "' could not be displayed. Please change it to be compatible " +
						"with your version or set it to '' to disable.");
			}
		}
	}

	public static void playSound(Player player, String sound) {
        String string = plugin.getConfig().getString("sounds." + sound);
        if (string == null || string.isEmpty()) {
            return;
        }

		// The value is "SOUND;volume;pitch", played at the player's location.
		String[] part = string.split(";");
		try {
			player.playSound(player.getLocation(), Sound.valueOf(part[0]),
					Float.valueOf(part[1]), Float.valueOf(part[2]));
		} catch (Exception ex) {
			if (plugin.isDebug()) {
                plugin.getLogger().log(Level.INFO, "Sound '" + part[0]
                        + "' could not be played. Please change it to be compatible " +
						"with your version or set it to '' to disable.");
			}
		}
	}

    /**
     * Creates the data folder if needed and copies the bundled resource of the same name when the
     * file is absent. It returns null if anything throws.
     */
    private static File getFile(String fileName) {
        try {
            if (!DIRECTORY.exists()) {
                DIRECTORY.mkdir();
            }

            File file = new File(DIRECTORY, fileName);
            if (!file.exists()) {
                plugin.saveResource(file.getName(), false);
            }
            return file;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null whenever the file can't be obtained or loaded.
     */
    public static FileConfiguration getConfiguration(String fileName) {
        try {
            File file = getFile(fileName);
            if (file == null) {
                return null;
            }
            return YamlConfiguration.loadConfiguration(file);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

	public static void saveFile(FileConfiguration configuration, String fileName) {
		try {
			File file = getFile(fileName);
			if (file != null) {
				configuration.save(file);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * For example, "world_nether" at block -2001, 64, 150 becomes "World Nether | -2,001, 64,
	 * 150". A null location gives an empty string.
	 */
	public static String getFormattedLocation(Location location) {
		DecimalFormat format = new DecimalFormat("#,###.##");
		return location != null
				? WordUtils.capitalizeFully(location.getWorld().getName().replace("_", " ")) + " | "
                    + format.format(location.getBlockX()) + ", " + format.format(location.getBlockY())
                    + ", " + format.format(location.getBlockZ()) : "";
	}

	/**
	 * Any lore line in either template containing "nearby" counts as a match; the result decides
	 * whether LocationTask is scheduled at all.
	 */
	public static boolean shouldRefresh() {
		for (String string : plugin.getConfig().getStringList("settings.items.available.lore")) {
			if (string.contains("nearby")) {
				return true;
			}
		}

		for (String string : plugin.getConfig().getStringList("settings.items.no-permission.lore")) {
			if (string.contains("nearby")) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Counts players in the location's world whose straight-line distance is within range blocks.
	 * A null location counts 0.
	 */
	public static int getNearbyEntities(Location location, int range) {
		if (location == null) {
			return 0;
		}

		List<Entity> entities = new ArrayList<>();
		for (Entity entity : location.getWorld().getEntities()) {
			if ((entity instanceof Player) && (location.distance(entity.getLocation()) <= range)) {
				entities.add(entity);
			}
		}

		return entities.size();
	}

}
