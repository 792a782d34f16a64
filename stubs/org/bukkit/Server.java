// Stand-in for a Bukkit server, its plug-in manager, scheduler and console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	final Map<String, Player> players = new HashMap<>();
	private final Map<String, World> worlds = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final List<Object[]> handlers = new ArrayList<>();
	private final Map<Runnable, JavaPlugin> tasks = new LinkedHashMap<>();
	private long ticks;

	public static void main(String[] args) throws Exception {
		Server server = Bukkit.server = new Server();
		for (String name : "world world_nether world_the_end".split(" ")) {
			server.worlds.put(name, new World(name));
		}
		if (!Arrays.asList(args).contains("--without-essentials")) {
			server.load(new Yaml().load("{name: Essentials, main: com.earth2me.essentials.Essentials,"
					+ " commands: {warp: {usage: '/warp <warp>'}}}"));
		}
		server.load(new Yaml().load(Server.class.getResourceAsStream("/plugin.yml")));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.console(line.trim().split(" +"));
			} catch (Exception ex) {
				System.out.println("Cannot run '" + line + "': " + ex);
			}
		}
		server.plugins.forEach(server::disablePlugin);
	}

	@SuppressWarnings("unchecked")
	private void load(Map<String, Object> description) throws Exception {
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(name);
		plugins.add(plugin);
		((Map<String, Map<String, Object>>) description.get("commands")).forEach((label, values) -> {
			Command command = new Command(label, (String) values.get("usage"), plugin);
			commands.put(label, command);
			commands.put(name.toLowerCase() + ":" + label, command);
		});
		plugin.setEnabled(true);
	}

	private void console(String[] word) throws Exception {
		Player player = players.get(word.length > 1 ? word[1] : "");
		if (word[0].equals("join")) {
			players.put(word[1], new Player(word[1], new Location(worlds.get(word[2]), Double.parseDouble(word[3]),
					Double.parseDouble(word[4]), Double.parseDouble(word[5])), Arrays.copyOfRange(word, 6, word.length)));
		} else if (word[0].equals("as")) {
			player.performCommand(String.join(" ", Arrays.copyOfRange(word, 2, word.length)));
		} else if (word[0].equals("click") && player.getOpenInventory() != null) {
			InventoryClickEvent event = new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(word[2]));
			for (Object[] handler : handlers) {
				Method method = (Method) handler[2];
				if (((JavaPlugin) handler[0]).isEnabled() && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(handler[1], event);
				}
			}
		} else if (word[0].equals("tick")) {
			for (int i = Integer.parseInt(word[1]); i > 0; i--) {
				ticks++;
				new ArrayList<>(tasks.keySet()).forEach(Runnable::run);
			}
		} else {
			dispatchCommand(System.out::println, String.join(" ", word));
		}
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] word = line.split(" ");
		Command command = commands.get(word[0].toLowerCase());
		if (command == null || !command.execute(sender, word[0], Arrays.copyOfRange(word, 1, word.length))) {
			sender.sendMessage("Unknown command: " + word[0]);
			return false;
		}
		return true;
	}

	public Command getPluginCommand(String name) {
		return commands.get(name);
	}

	public Server getPluginManager() {
		return this;
	}

	public Server getScheduler() {
		return this;
	}

	public List<JavaPlugin> getPlugins() {
		return plugins;
	}

	public JavaPlugin getPlugin(String name) {
		return plugins.stream().filter(plugin -> plugin.getName().equals(name)).findFirst().orElse(null);
	}

	/**
	 * Only clears the enabled flag; Bukkit also cancels the plug-in's tasks and unregisters its
	 * listeners.
	 */
	public void disablePlugin(JavaPlugin plugin) {
		plugin.setEnabled(false);
	}

	/**
	 * Handlers run in registration order here; Bukkit orders them by priority.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new Object[] {plugin, listener, method});
			}
		}
	}

	/**
	 * Returns nothing here; Bukkit returns the scheduled BukkitTask.
	 */
	public void runTaskTimer(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		long start = ticks + delay;
		tasks.put(() -> {
			if (plugin.isEnabled() && ticks >= start && (ticks - start) % Math.max(1, period) == 0) {
				runnable.run();
			}
		}, plugin);
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.values().removeIf(plugin::equals);
	}

	public long getCurrentTick() {
		return ticks;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

}
