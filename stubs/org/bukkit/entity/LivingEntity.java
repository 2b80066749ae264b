//stand-in for Bukkit's API
package org.bukkit.entity;

/**
 * In Bukkit getType is declared on Entity, which this stub lacks.
 */
public interface LivingEntity {
	EntityType getType();

	Player getKiller();
}
