// Stand-in for the Bukkit server: the colour codes the plug-in joins into its messages.
package org.bukkit;

/**
 * Three codes only; Bukkit has all.
 */
public enum ChatColor {
	RED('c'),GREEN('a'),YELLOW('e');
	private final char code;
	ChatColor(char code){
		this.code=code;
	}
	@Override
	public String toString(){
		return "\u00a7"+code;
	}
}
