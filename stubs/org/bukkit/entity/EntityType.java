//stand-in for Bukkit's API
package org.bukkit.entity;

/**
 * Maps living entity kinds to a name and interface; unlike Bukkit's enum, this stub lists only
 * living types and bounds getEntityClass to LivingEntity, not Entity.
 */
public enum EntityType {
	ZOMBIE("Zombie", Zombie.class), PIG_ZOMBIE("PigZombie", PigZombie.class), SKELETON("Skeleton", Skeleton.class),
	SPIDER("Spider", Spider.class), CAVE_SPIDER("CaveSpider", CaveSpider.class), CREEPER("Creeper", Creeper.class),
	ENDERMAN("Enderman", Enderman.class), GHAST("Ghast", Ghast.class), SILVERFISH("Silverfish", Silverfish.class),
	BLAZE("Blaze", Blaze.class), SLIME("Slime", Slime.class), MAGMA_CUBE("LavaSlime", MagmaCube.class),
	WITCH("Witch", Witch.class), ENDER_DRAGON("EnderDragon", EnderDragon.class), WITHER("WitherBoss", Wither.class),
	PIG("Pig", Pig.class), COW("Cow", Cow.class), MUSHROOM_COW("MushroomCow", MushroomCow.class),
	CHICKEN("Chicken", Chicken.class), SHEEP("Sheep", Sheep.class), WOLF("Wolf", Wolf.class), OCELOT("Ozelot", Ocelot.class),
	SNOWMAN("SnowMan", Snowman.class), IRON_GOLEM("VillagerGolem", IronGolem.class), SQUID("Squid", Squid.class),
	BAT("Bat", Bat.class), PLAYER(null, Player.class);

	private final String name;
	private final Class<? extends LivingEntity> entityClass;

	EntityType(String name, Class<? extends LivingEntity> entityClass) {
		this.name = name;
		this.entityClass = entityClass;
	}

	public String getName() {
		return name;
	}

	public Class<? extends LivingEntity> getEntityClass() {
		return entityClass;
	}
}
