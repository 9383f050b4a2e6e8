// Stand-in for the Bukkit server: a player is a name, a place, an operator flag and 36 inventory slots; what it is sent is printed.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;

public class Player implements CommandSender {
	private final String name;
	private final PrintStream out;
	private final Inventory inventory=new Inventory(36);
	public Location location=new Location(0,64,0);
	public boolean op=false;
	public Player(String name,PrintStream out){
		this.name=name;
		this.out=out;
	}
	@Override
	public String getName(){
		return name;
	}
	@Override
	public void sendMessage(String message){
		out.println("["+name+"] "+message);
	}
	public Inventory getInventory(){
		return inventory;
	}
	public Location getLocation(){
		return location;
	}
	public boolean isOp(){
		return op;
	}
	public void addPotionEffect(PotionEffect effect){
		out.println("["+name+"] effect "+effect.getType());
	}
}
