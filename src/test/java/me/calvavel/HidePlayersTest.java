/*
 * Drives the plugin through the stub Server's console. Each test loads it into a fresh server over
 * a temporary folder, scripts joins, clicks, ticks and commands, and compares the captured output
 * with lines built from the bundled config.yml defaults. Each run call clears the shared buffer
 * first, so an assertion sees only the lines from that call.
 */
package me.calvavel;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class HidePlayersTest {
	@TempDir
	File root;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;
	Map<String, Object> defaults;

	@BeforeEach
	void enable() throws Exception {
		server = new Server(new PrintStream(out, true, "UTF-8"));
		server.load(getClass().getClassLoader(), root);
		defaults = FileConfiguration.read(getClass().getResourceAsStream("/config.yml"));
	}

	/**
	 * Writes the config before loading again, so the plugin starts from the edited file. The
	 * folder must already exist, since Files.write creates no parent directories. The new server
	 * drops all earlier players.
	 */
	void enable(String yml) throws Exception {
		Files.write(config().toPath(), yml.getBytes());
		enable();
	}

	File config() {
		return new File(root, "plugins/HideAllPlayers/config.yml");
	}

	String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.console(line);
		}
		return out.toString("UTF-8");
	}

	String sees(String name) throws Exception {
		return run("look " + name).split("\n")[0];
	}

	/**
	 * Builds the expected line for a prefixed message: for example, got("Bob", "ErrorMessage")
	 * gives "Bob <- " + Prefix + " " + ErrorMessage + a newline.
	 */
	String got(String name, String key) {
		return name + " <- " + defaults.get("Prefix") + " " + defaults.get(key) + "\n";
	}

	@Test
	void enableWritesDefaultsAndKeepsEditedValues() throws Exception {
		enable("Prefix: '[HAP]'\n");
		// The file keeps the edited Prefix and gains the other defaults, so the expected map takes
		// the edit too.
		defaults.put("Prefix", "[HAP]");
		assertEquals(got("Bob", "ErrorMessage"), run("join Bob", "cmd Bob HideAllPlayers"));
		assertEquals(defaults, FileConfiguration.read(new FileInputStream(config())));
	}

	@Test
	void clickWithTheItemHidesEveryoneAndLaterJoiners() throws Exception {
		// An AIR click (id 0) by a permitted player prints nothing, and neither does a rod click
		// (369) by Bob, who lacks hap.use.
		assertEquals("", run("join Alice hap.use", "join Bob", "click Alice RIGHT_CLICK_AIR 0",
				"click Bob RIGHT_CLICK_AIR 369"));
		String hid = got("Alice", "HideMessage") + "Alice <- sound DRINK\n";
		assertEquals(hid, run("click Alice RIGHT_CLICK_AIR 369"));
		run("join Carl", "tick 40");
		assertEquals("Alice sees:", sees("Alice"));
		// The last 20 ticks bring the time since the first hide to 60 ticks, the cooldown that the
		// next test probes at 59 and 60.
		assertEquals(hid, run("quit Alice", "join Alice hap.use", "tick 20", "click Alice RIGHT_CLICK_AIR 369"));
	}

	@Test
	void clickDuringTheCooldownAsksToWaitAndAfterItShowsEveryone() throws Exception {
		run("join Alice hap.use", "join Bob", "click Alice LEFT_CLICK_BLOCK 369", "tick 59");
		assertEquals("Alice <- " + defaults.get("SlowDownMessage") + "\n", run("click Alice LEFT_CLICK_AIR 369"));
		assertEquals("Alice sees:", sees("Alice"));
		assertEquals(got("Alice", "ShowMessage"), run("tick 1", "click Alice RIGHT_CLICK_BLOCK 369", "tick 40"));
		assertEquals("Alice sees: Bob", sees("Alice"));
	}

	@Test
	void aToggleLeavesAnotherPlayersToggleAlone() throws Exception {
		run("join Alice hap.use", "join Bob hap.use", "click Alice RIGHT_CLICK_AIR 369", "click Bob RIGHT_CLICK_AIR 369",
				"tick 60", "click Alice RIGHT_CLICK_AIR 369", "join Carl", "tick 40");
		assertEquals("Alice sees: Bob Carl", sees("Alice"));
		assertEquals("Bob sees:", sees("Bob"));
	}

	@Test
	void joinGivesTheNamedItemInItsSlot() throws Exception {
		String item = " BLAZE_ROD " + defaults.get("ItemText") + "\n";
		// Slots print 1-based, so slot 9 is index 8. Bob lacks hap.use, so he gets no item and
		// still sees Alice.
		assertEquals("Alice sees:\nAlice slot 9:" + item, run("join Alice hap.use", "look Alice"));
		assertEquals("Bob sees: Alice\n", run("join Bob", "look Bob"));
		enable("ItemSlot: 12\n");
		assertEquals("Carl sees:\nCarl slot 1:" + item, run("join Carl hap.use", "look Carl"));
		enable("ItemOnJoin: false\n");
		assertEquals("Dan sees:\n", run("join Dan hap.use", "look Dan"));
	}

	@Test
	void commandsAnswerOrRefuse() throws Exception {
		run("join ExampleDev", "join Bob");
		assertTrue(run("cmd Bob hideallplayers version").contains("Version §2§lV1.0"));
		assertTrue(run("cmd Bob HideAllPlayers info").contains("developed by §2§lExampleDev"));
		for (String args : new String[] { " x", " version x" }) {
			assertEquals(got("Bob", "ErrorMessage"), run("cmd Bob HideAllPlayers" + args));
		}
		assertTrue(run("cmd ExampleDev devbc").contains("Bob <- " + defaults.get("Prefix") + " §eThis Plugin was developed"));
		assertTrue(run("cmd Bob devbc").contains("You are not the Developer"));
		// console is not online, so cmd hands the plugin a sender that prints "console <- ".
		assertTrue(run("cmd console devbc").contains("console <- §4You are not"));
	}
}
