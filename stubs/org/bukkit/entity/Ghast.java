//stand-in for Bukkit's API
package org.bukkit.entity;

/**
 * Bukkit's Ghast extends Flying, not LivingEntity directly; neither makes it a Monster.
 */
public interface Ghast extends LivingEntity {}
