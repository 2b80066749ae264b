//stand-in for Bukkit's API
package org.bukkit.entity;

/**
 * Bukkit's Ageable extends Creature and can also set the age; here only isAdult exists.
 */
public interface Ageable extends LivingEntity {
	boolean isAdult();
}
