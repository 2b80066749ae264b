//stand-in for Bukkit's API
package org.bukkit.entity;

public interface Skeleton extends Monster {
	SkeletonType getSkeletonType();

	enum SkeletonType { NORMAL, WITHER }
}
