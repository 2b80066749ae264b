//stand-in for Bukkit's API: a few materials with their real ids
package org.bukkit;

public enum Material {
	AIR(0, false), STONE(1, true), BOW(261, false), IRON_SWORD(267, false), DIAMOND_SWORD(276, false);

	private final int id;
	private final boolean block;

	Material(int id, boolean block) {
		this.id = id;
		this.block = block;
	}

	public int getId() {
		return id;
	}

	public boolean isBlock() {
		return block;
	}
}
