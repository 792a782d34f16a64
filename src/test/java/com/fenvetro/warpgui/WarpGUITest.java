/*
 * Drives the WarpGUI plug-in through console lines. start writes both configs and launches the
 * server, run pipes lines to its stdin and returns everything it printed, and has asserts on that
 * text. The config and essentials fields hold YAML text that tests edit with replace before a
 * start; a null config makes the plug-in write its own. Output is read only after stdin closes,
 * since the server loops until its input ends.
 */
package com.fenvetro.warpgui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvetro.warpgui.utils.Utils;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Scanner;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Each test runs the stand-in server in its own JVM and folder.
public class WarpGUITest {

	/**
	 * Steve stands 5 blocks from spawn (3² + 4² = 25) and may warp to spawn and nether but not
	 * ruins.
	 */
	private static final String STEVE = "join Steve world 3 64 4 essentials.warps.spawn essentials.warps.nether";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The bundled config minus its § codes; a replace whose pattern no longer matches leaves the
	 * text unchanged without failing the test.
	 */
	private String config = read(getClass().getResourceAsStream("/config.yml"));
	private String essentials = "teleport-delay: 3\nwarps: {spawn: {world: world, x: 0, y: 64, z: 0},"
			+ " nether: {world: world_nether, x: 9, y: 9, z: 9}, ruins: {world: old}, hidden: {world: world}}";

	private static String read(InputStream in) {
		// \\A makes next return the whole stream, and throw on an empty one; dropping each § and
		// the character after it turns '§8Warps (3)' into 'Warps (3)'.
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next().replaceAll("\u00a7.", "");
	}

	private void write(String file, String text) throws Exception {
		Path path = folder.getRoot().toPath().resolve("plugins/" + file);
		Files.createDirectories(path.getParent());
		Files.write(path, text.getBytes("UTF-8"));
	}

	private Process start(String main, String arg) throws Exception {
		write("Essentials/config.yml", essentials);
		if (config != null) {
			write("WarpGUI/config.yml", config);
		}
		return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8", "-cp",
				System.getProperty("java.class.path"), main, arg).directory(folder.getRoot()).redirectErrorStream(true).start();
	}

	private String run(Process process, String... lines) throws Exception {
		process.getOutputStream().write(String.join("\n", lines).getBytes("UTF-8"));
		// Closing stdin ends the server's read loop; otherwise the read below blocks forever.
		process.getOutputStream().close();
		return read(process.getInputStream());
	}

	private String run(String... lines) throws Exception {
		return run(start("org.bukkit.Server", ""), lines);
	}

	private static void has(String out, String... parts) {
		for (String part : parts) {
			assertTrue(part + " in " + out, out.contains(part));
		}
	}

	@Test
	public void startWritesConfigAndNeedsEssentials() throws Exception {
		config = null;
		run("warp");
		assertTrue(new File(folder.getRoot(), "plugins/WarpGUI/config.yml").exists());
		has(run(start("org.bukkit.Server", "--without-essentials"), "warp"), "'Essentials' cannot be found",
				"Unknown command: warp");
	}

	@Test
	public void menuShowsEachWarp() throws Exception {
		// Hiding 'hidden' leaves 3 of the 4 warps for the title, and nether's 'PAPER;3' shows as
		// PAPER:3, durability 3.
		config = config.replace("removed: []", "removed: [hidden]").replace("items: {}", "items: {nether: 'PAPER;3'}");
		has(run(STEVE, "as Steve warp"), "'Warps (3)', 9 slots", "0: ENDER_PEARL:0 x1 'spawn' [World | 0, 64, 0, Warmup: 3,"
				+ " Nearby: 0]", "1: PAPER:3 x1 'nether' [World Nether | 9, 9, 9,", "2: BARRIER:0 x1 'ruins' [, No", "8: STAINED");
		config = config.replace("['&7%coords%', '&cNo permission']", "[]");
		essentials = essentials.replace("delay: 3", "delay: 0");
		has(run(STEVE, "as Steve warp"), "Warmup: None", "2: BARRIER:0 x1 'ruins' [HIDE");
	}

	@Test
	public void clickWarpsOrRefuses() throws Exception {
		String alex = "join Alex world 0 64 0 essentials.warps.spawn essentials.teleport.timer.bypass";
		String out = run(STEVE, alex, "as Steve warp", "click Steve 0", "click Steve 0", "click Steve 2", "as Alex warp",
				"click Alex 0", "click Alex 5", "click Alex 40");
		has(out, "[Steve] teleported to world 0.0 64.0 0.0", "[Steve] effect CONFUSION for 110 ticks", "[Steve] Warped to spawn.",
				"[Steve] closed the inventory", "[Steve] You may not warp to ruins.", "[Alex] Warped to spawn.");
		// effect may appear only once, so neither Steve's repeat click on slot 0 nor Alex's click
		// adds one; Cannot run would mean a console line threw.
		assertFalse(out.indexOf("effect") != out.lastIndexOf("effect") || out.contains("Cannot run"));
		config = config.replace("delay-bypass: false", "delay-bypass: true");
		has(run(alex, "as Alex warp", "click Alex 0"), "[Alex] effect");
		config = config.replace("enabled: true", "enabled: false").replace("size: -1", "size: 9");
		essentials = essentials.replace("}}", "}, a, b, c, d, e, f}");
		assertFalse(run(STEVE, "as Steve warp", "click Steve 0", "click Steve 9").matches("(?s).*(effect|may not).*"));
	}

	@Test
	public void warpByNameOrConsoleUsage() throws Exception {
		has(run(STEVE, "as Steve warp spawn", "as Steve warp ruins", "warp"), "[Steve] teleported to world 0.0 64.0 0.0",
				"[Steve] No permission for warp ruins", "/warp [reload|<warp>]");
	}

	@Test
	public void reloadReadsEditedConfig() throws Exception {
		Process process = start("org.bukkit.Server", "");
		// stdin stays open so the server keeps running; waiting for the usage text ensures the
		// plug-in read the old config before the file is edited.
		process.getOutputStream().write("warp\n".getBytes());
		process.getOutputStream().flush();
		new Scanner(process.getInputStream()).findWithinHorizon("reload", 0); // the plug-in is enabled
		write("WarpGUI/config.yml", config.replace("&8Warps", "Edited"));
		has(run(process, STEVE, "as Steve warp reload", "as Steve warp"), "[Steve] WarpGUI reloaded.", "opened 'Edited (4)'");
	}

	@Test
	public void nearbyCountsPlayersAfterRefresh() throws Exception {
		// From spawn at 0, 64, 0, Steve is 5 blocks away, Alex 9 and Bob 16; the count moves from
		// 0 to 2 only after the 20 ticks.
		has(run(STEVE, "join Alex world 9 64 0", "join Bob world 0 64 16", "as Steve warp", "tick 20", "as Steve warp"),
				"64, 0, Warmup: 3, Nearby: 0", "64, 0, Warmup: 3, Nearby: 2");
	}

	@Test
	public void emptyFeedbackIsSkippedAndUnknownLoggedInDebug() throws Exception {
		// Without (?s), '.*' stays within one line, so only the opened text is blanked; NOPE names
		// no particle or sound the stubs know.
		config = config.replaceAll("opened: '.*'", "opened: ''").replace("PORTAL", "NOPE").replace("ENDERMAN_TELEPORT", "NOPE");
		String out = run(STEVE, "as Steve warp", "click Steve 0");
		has(out, "opened 'Warps", "Warped to spawn.");
		assertFalse(out.matches("(?s).*(SPELL_WITCH|CHEST_OPEN|Choose|NOPE).*"));
		config = config.replace("debug: false", "debug: true");
		has(run(STEVE, "as Steve warp", "click Steve 0"), "Particle 'NOPE' could not", "Sound 'NOPE' could not");
	}

	@Test
	public void utilsCopiesLoadsAndSavesFiles() throws Exception {
		config = null;
		write("saved.yml", "settings: {debug: true}");
		has(run(start(getClass().getName(), "")), "copied &8Warps (%amount%)", "saved true");
	}

	// Run by utilsCopiesLoadsAndSavesFiles
	public static void main(String[] args) throws Exception {
		Server.main(args);
		// With the file deleted, the title read back is the bundled text, with & codes and
		// placeholder untranslated.
		new File("plugins/WarpGUI/config.yml").delete();
		System.out.println("copied " + Utils.getConfiguration("config.yml").getString("settings.inventory.title"));
		Utils.saveFile(YamlConfiguration.loadConfiguration(new File("plugins/saved.yml")), "config.yml");
		System.out.println("saved " + Utils.getConfiguration("config.yml").getBoolean("settings.debug"));
	}

}
