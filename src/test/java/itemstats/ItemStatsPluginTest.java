/*
 * JUnit tests that drive the ItemStats plug-in end to end through org.bukkit's Server class, which
 * loads the plug-in into a temporary folder and runs console lines such as "op", "hold
 * DIAMOND_SWORD", "/itemstats zombies" or "kill ZOMBIE". Each test calls start first, then run,
 * which clears the captured output so its result holds only what those lines printed, and lore,
 * which reads Steve's held item afresh. The server, Steve's held item and his operator flag
 * persist between run calls within a test, and the plug-in's fields are set directly to switch
 * settings mid-test.
 */
package itemstats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ItemStatsPluginTest {
	/**
	 * A new empty folder for every test, so each start sees no config.yml unless the test writes
	 * one first.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Collects everything the server and plug-in print; the autoflushing stream made in start
	 * keeps it current after each line.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private ItemStatsPlugin plugin;

	/**
	 * Must come before run or lore; once it returns the plug-in is enabled and, on a first start,
	 * config.yml exists.
	 */
	private void start() throws Exception {
		server = new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
		plugin = (ItemStatsPlugin) server.plugin;
	}

	//runs the lines as the stand-in server's console does and returns what they printed
	private String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) server.run(line);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * String.valueOf turns a missing lore into "null" and a list into "[a, b]", the forms the
	 * assertions compare against.
	 */
	private String lore() {
		return String.valueOf(server.steve.getItemInHand().getItemMeta().getLore());
	}

	//a new sword with these stats, then the kill, and the lore after it
	private String afterKill(String stats, String kill) throws Exception {
		run("hold DIAMOND_SWORD");
		for (String stat : stats.split(" ")) run("/itemstats " + stat);
		run("kill " + kill);
		return lore();
	}

	//start-up

	@Test
	public void firstStartWritesAndUsesTheDefaults() throws Exception {
		start();
		String config = new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/ItemStats/config.yml").toPath()), StandardCharsets.UTF_8);
		for (String key : Arrays.asList("maxStats: 3", "statsOnBlocks: true", "standardStyle: §e", "slayerStyle: §6", "signatureLock: true")) {
			assertTrue(config, config.contains(key));
		}
		assertEquals(3, plugin.maximumStats);
		assertTrue(plugin.statsOnBlocks && plugin.signatureLock);
		// Concatenated so that one assertion checks both styles.
		assertEquals("§e§6", plugin.standardStyle + plugin.slayerStyle);
	}

	@Test
	public void existingConfigIsKeptAndMissingKeysFallBack() throws Exception {
		File config = new File(folder.getRoot(), "plugins/ItemStats/config.yml");
		config.getParentFile().mkdirs();
		// Only maxStats is given, nested under Itemstats and General, so every other setting must
		// come from the defaults.
		String text = "Itemstats:\n  General:\n    maxStats: 1\n";
		Files.write(config.toPath(), text.getBytes(StandardCharsets.UTF_8));
		start();
		// The file must come back byte for byte, so starting may not rewrite a config that already
		// exists.
		assertEquals(text, new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
		// With a limit of 1 the slayer line fills the item and zombies is refused.
		assertTrue(run("op", "hold DIAMOND_SWORD", "/itemstats slayer", "/itemstats zombies").contains("maximum number of stats"));
		assertEquals("[§6Slayer-Ready]", lore());
		assertTrue(plugin.signatureLock);
	}

	//the /itemstats command

	@Test
	public void commandAddsTheStat() throws Exception {
		start();
		// sendMessage output is prefixed with the sender's display name in brackets.
		assertTrue(run("op", "hold DIAMOND_SWORD", "/itemstats zombies").contains("[Steve] §6The zombies stat has been added"));
		assertEquals("[§e0 zombies slain]", lore());
	}

	@Test
	public void commandRefusesWhatTheItemCannotTake() throws Exception {
		start();
		run("op");
		// Without a mode the command lists the valid ones.
		assertTrue(run("hold DIAMOND_SWORD", "/itemstats").contains("cats, wolves, dogs"));
		assertTrue(run("hold AIR", "/itemstats zombies").contains("You must be holding an item"));
		assertTrue(run("hold DIAMOND_SWORD 2", "/itemstats zombies").contains("You cannot do that on stacked items."));
		assertTrue(run("hold DIAMOND_SWORD", "/itemstats zombies", "/itemstats zombies").contains("already has that stat"));
		// The first three lines reach the default limit of 3, so cows is refused.
		assertTrue(run("/itemstats skeletons", "/itemstats spiders", "/itemstats cows").contains("maximum number of stats"));
		assertEquals("[§e0 zombies slain, §e0 skeletons slain, §e0 spiders slain]", lore());
		//a kill count matches its whole name only
		run("hold DIAMOND_SWORD", "/itemstats witherskeletons", "/itemstats cavespiders", "/itemstats skeletons");
		assertEquals("[§e0 witherskeletons slain, §e0 cavespiders slain, §e0 skeletons slain]", lore());
		// The field is read at each command, so the change takes effect at once; STONE counts as a
		// block.
		plugin.statsOnBlocks = false;
		assertTrue(run("hold STONE", "/itemstats zombies").contains("Stats on blocks have been disabled."));
		plugin.statsOnBlocks = true;
		run("/itemstats zombies");
		assertEquals("[§e0 zombies slain]", lore());
	}

	@Test
	public void signatureLocksTheItemWhileSignatureLockIsOn() throws Exception {
		start();
		run("op", "hold DIAMOND_SWORD", "/itemstats signature");
		assertEquals("[§eSigned by Steve]", lore());
		assertTrue(run("/itemstats zombies").contains("cannot be added to a signed item"));
		plugin.signatureLock = false;
		run("/itemstats zombies");
		assertEquals("[§eSigned by Steve, §e0 zombies slain]", lore());
	}

	@Test
	public void commandRefusesSendersAndUnknownModes() throws Exception {
		start();
		// A line without a slash comes from the console, which is refused, and the usage line
		// after it shows the executor returned false.
		assertTrue(run("itemstats zombies").contains("[console] This command can only be used by a player!\n[console] /itemstats [mode]"));
		//without the permission nothing is said but the usage
		assertTrue(run("hold DIAMOND_SWORD", "/itemstats zombies").contains("[Steve] /itemstats [mode]"));
		// This message comes from the mode check in StatEditor.addStat, and the sword keeps no
		// lore.
		assertTrue(run("op", "/itemstats dragons").contains("§cUnable to add stat: dragons is not a valid mode."));
		assertEquals("null", lore());
	}

	//the kill counts

	@Test
	public void killsRaiseTheCounts() throws Exception {
		start();
		run("op");
		// One zombie kill raises each of the three matching counts by one.
		assertEquals("[§e1 zombies slain, §e1 undead slain, §e1 nightspawn slain]", afterKill("zombies undead nightspawn", "ZOMBIE"));
		run("kill ZOMBIE");
		assertEquals("[§e2 zombies slain, §e2 undead slain, §e2 nightspawn slain]", lore());
	}

	@Test
	public void killsCountByTheVictimsKind() throws Exception {
		start();
		plugin.maximumStats = 5;
		run("op");
		// A zombie pigman counts as hellspawn but not as nightspawn.
		assertEquals("[§e1 hellspawn slain, §e0 nightspawn slain]", afterKill("hellspawn nightspawn", "PIG_ZOMBIE"));
		assertEquals("[§e1 witherskeletons slain, §e1 hellspawn slain, §e1 skeletons slain]", afterKill("witherskeletons hellspawn skeletons", "SKELETON wither"));
		assertEquals("[§e1 skeletons slain, §e0 witherskeletons slain]", afterKill("skeletons witherskeletons", "SKELETON"));
		// A ghast counts toward monsters although Ghast does not extend Monster.
		assertEquals("[§e1 ghasts slain, §e1 monsters slain]", afterKill("ghasts monsters", "GHAST"));
		assertEquals("[§e1 enderdragons slain, §e1 bosses slain]", afterKill("enderdragons bosses", "ENDER_DRAGON"));
		// A tamed wolf counts as a dog and a pet, an untamed one only as a wolf.
		assertEquals("[§e1 dogs slain, §e1 pets slain, §e0 wolves slain]", afterKill("dogs pets wolves", "WOLF tamed"));
		assertEquals("[§e0 dogs slain, §e1 wolves slain]", afterKill("dogs wolves", "WOLF"));
		// MagmaCube extends Slime, yet the slimes count stays at 0.
		assertEquals("[§e1 magmacubes slain, §e0 slimes slain, §e1 cubes slain]", afterKill("magmacubes slimes cubes", "MAGMA_CUBE"));
		assertEquals("[§e1 cows slain, §e1 mooshrooms slain]", afterKill("cows mooshrooms", "MUSHROOM_COW"));
		assertEquals("[§e1 babies slain, §e1 pigs slain]", afterKill("babies pigs", "PIG baby"));
		// Slayer-Ready becomes the first victim's kind, and a later kill of another kind leaves it
		// as it is.
		assertEquals("[§6Wither Skeleton Slayer]", afterKill("slayer", "SKELETON wither"));
		run("kill ZOMBIE");
		assertEquals("[§6Wither Skeleton Slayer]", lore());
		assertEquals("[§6Magma Cube Slayer]", afterKill("slayer", "MAGMA_CUBE"));
		// A player kill turns Bane-Ready into Bane of that player's display name but leaves
		// Slayer-Ready untouched.
		assertEquals("[§e1 players slain, §6Bane of Alex, §6Slayer-Ready]", afterKill("players bane slayer", "PLAYER Alex"));
		// A stack of two takes no counts; its lore is set by hand through a copied meta, since the
		// command refuses stacks and getItemMeta returns a copy.
		run("hold DIAMOND_SWORD 2");
		ItemMeta meta = server.steve.getItemInHand().getItemMeta();
		meta.setLore(Arrays.asList("§e0 zombies slain"));
		server.steve.getItemInHand().setItemMeta(meta);
		run("kill ZOMBIE");
		assertEquals("[§e0 zombies slain]", lore());
	}

	@Test
	public void otherPluginsAddAndFindKillCounts() throws Exception {
		start();
		ItemStack item = new ItemStack(Material.DIAMOND_SWORD, 1);
		// addKillCount returns a changed meta and leaves the item unchanged until setItemMeta
		// applies it.
		ItemMeta meta = plugin.addKillCount(item, "zombies");
		assertFalse(plugin.hasKillCount(item, "zombies"));
		item.setItemMeta(meta);
		assertTrue(plugin.hasKillCount(item, "zombies"));
		// The line carries no style code and its count starts at 1.
		assertEquals(Arrays.asList("1 zombies slain"), item.getItemMeta().getLore());
	}
}
