//stand-in for Bukkit's API
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * Only lore here; Bukkit's ItemMeta also holds a display name, enchantments and more.
 */
public class ItemMeta implements Cloneable {
	private List<String> lore;

	public boolean hasLore() {
		return lore != null && !lore.isEmpty();
	}

	public List<String> getLore() {
		return lore == null ? null : new ArrayList<>(lore);
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}

	public ItemMeta clone() {
		ItemMeta meta = new ItemMeta();
		meta.setLore(lore);
		return meta;
	}
}
