package itemstats;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Ambient;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.Golem;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.Monster;
import org.bukkit.entity.MushroomCow;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Pig;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Snowman;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Squid;
import org.bukkit.entity.Tameable;
import org.bukkit.entity.WaterMob;
import org.bukkit.entity.Witch;
import org.bukkit.entity.Wither;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class ItemStatsPlugin extends JavaPlugin implements Listener {
	public boolean statsOnBlocks;
	public int maximumStats;
	public String standardStyle;
	public String slayerStyle;
	public File file;
	public boolean signatureLock;

	public void onEnable() {
		//Startup messaage
		getLogger().info("Setting up ItemStatsPlugin!");

		//Setup command executor and listener
		getCommand("itemstats").setExecutor(new ItemStatsCommandExecutor(this));
		// The plugin itself receives the death events handled in onEntityDeathEvent.
		getServer().getPluginManager().registerEvents(this, this);

		//Setup config
		loadConfig();

		//Sets up variables
		saveConfig();
		// Values are read after loadConfig registered the defaults, so a key missing from the file
		// still falls back to those defaults, e.g. maxStats becomes 3.
		FileConfiguration config = getConfig();
		this.maximumStats = config.getInt("Itemstats.General.maxStats");
		this.statsOnBlocks = config.getBoolean("Itemstats.General.statsOnBlocks");
		this.standardStyle = config.getString("Itemstats.General.standardStyle");
		this.slayerStyle = config.getString("Itemstats.General.slayerStyle");
		this.signatureLock = config.getBoolean("Itemstats.General.signatureLock");
	}

	//Config testing & loading
	private void loadConfig() {
		//sets up address
		file = new File(getDataFolder() + "/config.yml");

		//setup default yml
		FileConfiguration config = getConfig();
		config.addDefault("Itemstats.General.maxStats", 3);
		config.addDefault("Itemstats.General.statsOnBlocks", true);
		config.addDefault("Itemstats.General.standardStyle","§e");
		config.addDefault("Itemstats.General.slayerStyle", "§6");
		config.addDefault("Itemstats.General.signatureLock", true);

		//copies the defaults if config.yml does not exist yet
		if (!file.exists()) {
			// copyDefaults is set only when config.yml does not exist yet, so the following
			// saveConfig writes the defaults out on first start. An existing file keeps its own
			// values.
			getConfig().options().copyDefaults(true);
		}
	}

	//Stat Rewards
	@EventHandler
	public void onEntityDeathEvent(EntityDeathEvent e) {
		if (e.getEntity() instanceof LivingEntity) {
			//set up variables
			LivingEntity victim = e.getEntity();

			//check if the victim was killed by a player
			if (victim.getKiller() != null) {
				Player p = victim.getKiller();

				//check if player has an item in hand
				if (p.getItemInHand() != null && p.getItemInHand().getTypeId() != 0 && p.getItemInHand().getAmount() == 1) {
					ItemStack item = p.getItemInHand();
					StatEditor se = new StatEditor(item, p, this);

					//checks if the victim is NOT a player and has the slayer stat
					if (!(victim instanceof Player) && se.hasStat("slayer")) {
						//gets lore
						@SuppressWarnings("unchecked")
						ArrayList<String> lore = (ArrayList<String>) se.item.getItemMeta().getLore();

						//cycle through the lore register in order to find the line that needs to be changed
						for (int i = 0; i < lore.size(); i++) {
							//if it is the Slayer-Ready line, change that line so it is staed with the victim's replacement name
							if (lore.get(i).contains("Slayer-Ready")) {
								//gets mob's name and edits it to make it look better
								String text = victim.getType().getName();
								// getName gives the entity type's internal name. These branches
								// turn the listed internal names into display text, and any other
								// name is used unchanged.
								if (text.equalsIgnoreCase("CaveSpider")) text = "Cave Spider";
								else if (text.equalsIgnoreCase("PigZombie")) text = "Zombie Pigman";
								else if (text.equalsIgnoreCase("Skeleton")) {
									// Both skeleton kinds share one type name, so getSkeletonType
									// is what tells the wither variant apart.
									Skeleton skeleton = (Skeleton) victim;
									if (skeleton.getSkeletonType() == Skeleton.SkeletonType.WITHER) text = "Wither Skeleton";
								} else if (text.equalsIgnoreCase("Ozelot")) text = "Ocelot";
								else if (text.equalsIgnoreCase("MushroomCow")) text = "Mooshroom";
								else if (text.equalsIgnoreCase("LavaSlime")) text = "Magma Cube";
								else if (text.equalsIgnoreCase("WitherBoss")) text = "Wither";
								else if (text.equalsIgnoreCase("EnderDragon")) text = "Dragon";

								//resets the line
								lore.set(i, se.slayerStyle + text + " Slayer");
								
								//sets the item's meta data to reflect changes
								ItemMeta meta = item.getItemMeta();
								// The loop does not stop at the first match, so every line
								// containing Slayer-Ready is replaced.
								meta.setLore(lore);
								item.setItemMeta(meta);
							}
						}
					}

					//separated the types of stat numbers that update based on what the victim is
					if (victim instanceof Player) {
						// A player victim only affects players and bane. None of the mob branches
						// below run for it.
						if (se.hasStat("players")) se.increaseStat("players");
						if (se.hasStat("bane")) {
							//Gets variables
							Player baned = (Player) victim;
							
							//gets lore
							@SuppressWarnings("unchecked")
							ArrayList<String> lore = (ArrayList<String>) se.item.getItemMeta().getLore();

							//cycle through the lore register in order to find the line that needs to be changed
							for (int i = 0; i < lore.size(); i++) {
								//if it is the Bane-Ready line, change that line so it is staed with the victim's replacement name
								if (lore.get(i).contains("Bane-Ready")) {
									//sets the new line
									lore.set(i, se.slayerStyle + "Bane of " + baned.getDisplayName());

									//sets the item's meta data to reflect changes
									ItemMeta meta = item.getItemMeta();
									meta.setLore(lore);
									item.setItemMeta(meta);
								}
							}
						}
					} else if (victim instanceof Monster || victim instanceof Ghast || victim instanceof EnderDragon) {
						//ghasts and ender dragons are no Monsters in Bukkit, but count as monsters here
						// Each monster kill raises the general monsters stat and then at most one
						// specific branch.
						if (se.hasStat("monsters")) se.increaseStat("monsters");

						//separates the types of stat numbers that increase with that type of monster
						if (victim instanceof Zombie) {
							if (se.hasStat("zombies")) se.increaseStat("zombies");
							if (se.hasStat("undead")) se.increaseStat("undead");
							// Zombie pigmen count as hellspawn and every other zombie as
							// nightspawn. Both kinds count as undead.
							if (victim instanceof PigZombie) {
								if (se.hasStat("zombiepigmen")) se.increaseStat("zombiepigmen");
								if (se.hasStat("hellspawn")) se.increaseStat("hellspawn");
							} else if (se.hasStat("nightspawn")) se.increaseStat("nightspawn");
						} else if (victim instanceof Skeleton) {
							//variables
							Skeleton mob = (Skeleton) victim;
							if (se.hasStat("skeletons")) se.increaseStat("skeletons");
							if (se.hasStat("undead")) se.increaseStat("undead");
							// Wither skeletons count as witherskeletons and hellspawn, plain
							// skeletons as nightspawn. Both share the skeletons stat.
							if (mob.getSkeletonType() == Skeleton.SkeletonType.WITHER) {
								if (se.hasStat("witherskeletons")) se.increaseStat("witherskeletons");
								if (se.hasStat("hellspawn")) se.increaseStat("hellspawn");
							} else if (se.hasStat("nightspawn")) se.increaseStat("nightspawn");
						} else if (victim instanceof Blaze) {
							if (se.hasStat("blazes")) se.increaseStat("blazes");
							if (se.hasStat("hellspawn")) se.increaseStat("hellspawn");
						} else if (victim instanceof Spider) {
							if (se.hasStat("spiders")) se.increaseStat("spiders");
							if (se.hasStat("arthropods")) se.increaseStat("arthropods");
							// Cave spiders are not counted as nightspawn, but all other spiders
							// are.
							if (victim instanceof CaveSpider) {
								if (se.hasStat("cavespiders")) se.increaseStat("cavespiders");
							} else if (se.hasStat("nightspawn")) se.increaseStat("nightspawn");
						} else if (victim instanceof Creeper) {
							if (se.hasStat("creepers")) se.increaseStat("creepers");
							if (se.hasStat("nightspawn")) se.increaseStat("nightspawn");
						} else if (victim instanceof Enderman) {
							if (se.hasStat("endermen")) se.increaseStat("endermen");
							if (se.hasStat("nightspawn")) se.increaseStat("nightspawn");
						} else if (victim instanceof Ghast) {
							if (se.hasStat("ghasts")) se.increaseStat("ghasts");
							if (se.hasStat("hellspawn")) se.increaseStat("hellspawn");
						} else if (victim instanceof Silverfish) {
							if (se.hasStat("silverfish")) se.increaseStat("silverfish");
							if (se.hasStat("arthropods")) se.increaseStat("arthropods");
						} else if (victim instanceof Witch) {
							if (se.hasStat("witches")) se.increaseStat("witches");
						} else if (victim instanceof EnderDragon) {
							if (se.hasStat("enderdragons")) se.increaseStat("enderdragons");
							if (se.hasStat("bosses")) se.increaseStat("bosses");
						} else if (victim instanceof Wither) {
							if (se.hasStat("withers")) se.increaseStat("withers");
							if (se.hasStat("bosses")) se.increaseStat("bosses");
							if (se.hasStat("undead")) se.increaseStat("undead");
							if (se.hasStat("hellspawn")) se.increaseStat("hellspawn");
						}
					} else if (victim instanceof Animals) {
						if (se.hasStat("animals")) se.increaseStat("animals");

						//separates the types of stat numbers that increase with that type of animal
						if (victim instanceof Pig) {
							if (se.hasStat("pigs")) se.increaseStat("pigs");
						} else if (victim instanceof Cow) {
							if (se.hasStat("cows")) se.increaseStat("cows");
							// MushroomCow is a subtype of Cow, so a mooshroom raises both cows and
							// mooshrooms.
							if (victim instanceof MushroomCow) {
								if (se.hasStat("mooshrooms")) se.increaseStat("mooshrooms");
							}
						} else if (victim instanceof Chicken) {
							if (se.hasStat("chickens")) se.increaseStat("chickens");
						} else if (victim instanceof Sheep) {
							if (se.hasStat("sheep")) se.increaseStat("sheep");
						} else if (victim instanceof Tameable) {
							Tameable mob = (Tameable) victim;
							if (victim instanceof Wolf) {
								// An owned wolf or ocelot counts as a pet (dogs or cats, plus
								// pets). An untamed one only raises the wild stat.
								if (mob.getOwner() != null) {
									if (se.hasStat("dogs")) se.increaseStat("dogs");
									if (se.hasStat("pets")) se.increaseStat("pets");
								} else {
									if (se.hasStat("wolves")) se.increaseStat("wolves");
								}
							} else if (victim instanceof Ocelot) {
								if (mob.getOwner() != null) {
									if (se.hasStat("cats")) se.increaseStat("cats");
									if (se.hasStat("pets")) se.increaseStat("pets");
								} else {
									if (se.hasStat("ocelots")) se.increaseStat("ocelots");
								}
							}
						}
					} else if (victim instanceof Slime) {
						if (se.hasStat("cubes")) se.increaseStat("cubes");

						// MagmaCube is a subtype of Slime in Bukkit, so the slimes stat has to
						// exclude it. Both kinds still count toward cubes.
						if (!(victim instanceof MagmaCube)) {
							if (se.hasStat("slimes")) se.increaseStat("slimes");
						}
						if (victim instanceof MagmaCube) {
							if (se.hasStat("magmacubes")) se.increaseStat("magmacubes");
							if (se.hasStat("hellspawn")) se.increaseStat("hellspawn");
						}
					} else if (victim instanceof Golem) {
						if (se.hasStat("golems")) se.increaseStat("golems");
						if (victim instanceof Snowman) {
							if(se.hasStat("snowgolems")) se.increaseStat("snowgolems");
						} else if (victim instanceof IronGolem) {
							if (se.hasStat("irongolems")) se.increaseStat("irongolems");
						}
					} else if (victim instanceof WaterMob) {
						if (victim instanceof Squid) {
							if (se.hasStat("squid")) se.increaseStat("squid");
						}
					} else if (victim instanceof Ambient) {
						if (victim instanceof Bat) {
							if (se.hasStat("bats")) se.increaseStat("bats");
						}
					}
					// This check runs after the type chain, so a baby animal adds to babies as
					// well as to its type stats.
					if (victim instanceof Ageable) {
						Ageable mob = (Ageable) victim;
						if (!mob.isAdult()) if (se.hasStat("babies")) se.increaseStat("babies");
					}
				}
			}
		}
	}

	/*
	 * The hasKillCount method checks if an item's lore has a kill count line,
	 * while the addKillCount method builds item meta with a new kill count line.
	 */
	public boolean hasKillCount(ItemStack item, String countType) {
		// Any lore line that contains countType as a substring counts as a match.
		if (item.hasItemMeta() && item.getItemMeta().hasLore()) {
			for (int i = 0; i < item.getItemMeta().getLore().size(); i++) {
				if (item.getItemMeta().getLore().get(i).contains(countType)) return true;
			}
		}
		return false;
	}
	/**
	 * The built meta is returned but not set on the item. The caller has to apply it with
	 * setItemMeta.
	 */
	public ItemMeta addKillCount(ItemStack item, String countType) {
		if (item.hasItemMeta()) {
			ItemMeta meta = item.getItemMeta();
			//appends to the existing lore if there is room, otherwise replaces it
			if (item.getItemMeta().hasLore() && item.getItemMeta().getLore().size() < 4) {
				ArrayList<String> list = (ArrayList<String>) item.getItemMeta().getLore();
				// A new count always starts at one, e.g. "1 zombies slain".
				list.add("1 " + countType + " slain");
				meta.setLore(list);
				return meta;
			}
			ArrayList<String> list = new ArrayList<>();
			list.add("1 " + countType + " slain");
			meta.setLore(list);
			return meta;
		}
		//items without meta get a fresh one from the item factory
		ItemMeta meta = getServer().getItemFactory().getItemMeta(item.getType());
		ArrayList<String> list = new ArrayList<>();
		list.add("1 " + countType + " slain");
		meta.setLore(list);
		return meta;
	}

	//Shutting down Message
	public void onDisable() {
		getLogger().info("Disabling ItemStatsPlugin.");
	}

}
