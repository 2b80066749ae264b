//stand-in for Bukkit's API
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemFactory {
	/**
	 * Bukkit gives a meta type suited to the material; here always a plain ItemMeta.
	 */
	public ItemMeta getItemMeta(Material material) {
		return material == Material.AIR ? null : new ItemMeta();
	}
}
