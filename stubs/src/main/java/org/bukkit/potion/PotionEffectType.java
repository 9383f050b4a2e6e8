// Stand-in for the Bukkit server: the effects the plug-in gives.
package org.bukkit.potion;

public enum PotionEffectType {
	GLOWING,SLOW_DIGGING
}
