/*
 * Handles the itemstats command for players. It checks the held item, the sender's permission and
 * the plugin's signatureLock and statsOnBlocks settings in a fixed chain of conditions. When all
 * of them pass, it hands the stat named by the first argument to a StatEditor built for that item.
 * Each failed check except the permission check sends a red message.
 */
package itemstats;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ItemStatsCommandExecutor implements CommandExecutor{

	/**
	 * Shared plugin instance, passed into each StatEditor and read for its signatureLock and
	 * statsOnBlocks flags.
	 */
	private ItemStatsPlugin plugin;

	public ItemStatsCommandExecutor(ItemStatsPlugin plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (cmd.getName().equalsIgnoreCase("itemstats") && sender instanceof Player) {
			//creates variables
			Player p = (Player) sender;
			// Type id 0 marks an empty hand; the checks below reject it and stacks of more than
			// one.
			ItemStack item = p.getItemInHand();

			//shows the usage if no mode was given
			if (args.length == 0 || args == null) {
				sender.sendMessage("§6Use /itemstats [mode] to add stats to almost any item.");
				sender.sendMessage("§6Valid modes include: players, animals, monsters, bosses, bats, chickens, cows, mooshrooms, pigs, sheep, "
						+ "squid, ocelots, cats, wolves, dogs, endermen, zombiepigmen, blazes, creepers, ghasts, silverfish, skeletons, witherskeletons, slimes, "
						+ "magmacubes, spiders, witches, zombies, snowgolems, irongolems, enderdragons, withers, babies, undead, arthropods, hellspawn, nightspawn, "
						+ "cubes, pets, golems, bane, slayer, signature");
				sender.sendMessage("§6Please note that all of the modes are written in their plural form.");
				// Returning true here stops Bukkit from also printing the command's usage text.
				return true;
			}
			//checks if the item fulfills all of the requirements
			if (item.getTypeId() != 0 && item.getAmount() == 1) {
				StatEditor editor = new StatEditor(item, p, plugin);
				//check if user has permission to add stat
				if (p.hasPermission("itemstats.addstat")) {
					// Adding is blocked only when the item already carries the signature stat and
					// signatureLock is enabled.
					if (!editor.hasStat("signature") || !plugin.signatureLock) {
						if ( ! editor.item.getType().isBlock() || plugin.statsOnBlocks) {
							if (! editor.hasStat(args[0])) {
								if (editor.hasRoom()) {
									editor.addStat(args[0]);
									return true;
								} else sender.sendMessage("§cUnable to add stat: This item already has the maximum number of stats on it!");
							} else sender.sendMessage("§cUnable to add stat: This item already has that stat or another that prevents it.");
						} else sender.sendMessage("§cUnable to add stat: Stats on blocks have been disabled.");
					} else sender.sendMessage("§cAdditional stats cannot be added to a signed item!");
				}
			} else if (item.getTypeId() == 0) sender.sendMessage("§cUnable to add stat: You must be holding an item for that to work!");
			else sender.sendMessage("§cUnable to add stat: You cannot do that on stacked items.");
		} else sender.sendMessage("This command can only be used by a player!");
		// Every path except a successful add or the usage reply ends here with false.
		return false;
	}
}
