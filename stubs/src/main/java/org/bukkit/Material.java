// Stand-in for the Bukkit server: item types.
package org.bukkit;

public enum Material {
	DIAMOND
}
