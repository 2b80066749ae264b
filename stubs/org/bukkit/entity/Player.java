//stand-in for Bukkit's API
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

/**
 * Bukkit's Player also extends HumanEntity.
 */
public interface Player extends LivingEntity, CommandSender, AnimalTamer {
	ItemStack getItemInHand();

	String getDisplayName();

	boolean hasPermission(String name);
}
