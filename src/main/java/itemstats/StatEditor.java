/*
 * Adds stat lines to one item's lore for one player and raises the count in an existing line.
 * addStat appends a line styled from the plug-in's settings, hasStat asks the plug-in's
 * hasKillCount about the text from marker, and increaseStat rewrites the number in place. Each
 * change edits a copy of the meta and writes it back with setItemMeta.
 */
package itemstats;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class StatEditor {
	//the modes that can be added, all written in their plural form
	private static final List<String> MODES = Arrays.asList("players", "animals", "monsters", "bosses", "bats", "chickens", "cows",
			"mooshrooms", "pigs", "sheep", "squid", "ocelots", "cats", "wolves", "dogs", "endermen", "zombiepigmen", "blazes", "creepers",
			"ghasts", "silverfish", "skeletons", "witherskeletons", "slimes", "magmacubes", "spiders", "cavespiders", "witches", "zombies",
			"snowgolems", "irongolems", "enderdragons", "withers", "babies", "undead", "arthropods", "hellspawn", "nightspawn", "cubes",
			"pets", "golems", "bane", "slayer", "signature");

	public ItemStack item;
	/**
	 * Copied from the plug-in when the editor is made, so a later change to the plug-in's
	 * slayerStyle does not reach an existing editor.
	 */
	public String slayerStyle;
	private Player p;
	private ItemStatsPlugin plugin;

	public StatEditor(ItemStack item, Player p, ItemStatsPlugin plugin) {
		this.item = item;
		this.p = p;
		this.plugin = plugin;
		this.slayerStyle = plugin.slayerStyle;
	}

	//the text that marks a stat's line, before and after the handler renamed it
	private String marker(String stat) {
		if (stat.equals("slayer")) return "Slayer";
		if (stat.equals("bane")) return "Bane";
		if (stat.equals("signature")) return "Signed by ";
		// The leading space makes the match whole-name: "§e0 witherskeletons slain" contains "
		// witherskeletons slain" but not " skeletons slain".
		return " " + stat + " slain";
	}

	public boolean hasStat(String stat) {
		return plugin.hasKillCount(item, marker(stat));
	}

	public boolean hasRoom() {
		List<String> lore = item.getItemMeta().getLore();
		// Every lore line counts toward the limit, signature and slayer lines included; an item
		// without lore always has room.
		return lore == null || lore.size() < plugin.maximumStats;
	}

	public void addStat(String stat) {
		// Only the mode is checked here; room and duplicates are left to hasRoom and hasStat.
		if (!MODES.contains(stat)) {
			p.sendMessage("§cUnable to add stat: " + stat + " is not a valid mode.");
			return;
		}
		String line = plugin.standardStyle + "0 " + stat + " slain";
		if (stat.equals("slayer")) line = slayerStyle + "Slayer-Ready";
		else if (stat.equals("bane")) line = slayerStyle + "Bane-Ready";
		else if (stat.equals("signature")) line = plugin.standardStyle + "Signed by " + p.getDisplayName();

		ItemMeta meta = item.getItemMeta();
		List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<String>();
		lore.add(line);
		meta.setLore(lore);
		item.setItemMeta(meta);
		p.sendMessage("§6The " + stat + " stat has been added to this item.");
	}

	public void increaseStat(String stat) {
		//reads the lore afresh, since the handler may have changed it since the last call
		ItemMeta meta = item.getItemMeta();
		List<String> lore = meta.getLore();
		String marker = marker(stat);
		for (int i = 0; i < lore.size(); i++) {
			String line = lore.get(i);
			int end = line.indexOf(marker);
			if (end < 0) continue;
			//the count stands between the line's colour codes and the stat's name
			int start = line.lastIndexOf('§', end);
			start = start < 0 ? 0 : start + 2;
			int count = Integer.parseInt(line.substring(start, end));
			lore.set(i, line.substring(0, start) + (count + 1) + line.substring(end));
			meta.setLore(lore);
			item.setItemMeta(meta);
			// Only the first matching line changes, and if none matches the item is left as it
			// was.
			return;
		}
	}
}
