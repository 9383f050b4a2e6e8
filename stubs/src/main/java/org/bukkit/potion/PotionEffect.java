// Stand-in for the Bukkit server: an effect for a number of ticks; the host prints only its type.
package org.bukkit.potion;

public class PotionEffect {
	private final PotionEffectType type;
	/**
	 * Duration, amplifier and flags are dropped here.
	 */
	public PotionEffect(PotionEffectType type,int duration,int amplifier,boolean ambient,boolean particles){
		this.type=type;
	}
	public PotionEffectType getType(){
		return type;
	}
}
