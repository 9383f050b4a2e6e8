// Stand-in for the Bukkit server: numbered slots, each empty (null) or holding a stack.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
	private final ItemStack[] slots;
	public Inventory(int size){
		slots=new ItemStack[size];
	}
	public boolean contains(Material m){
		for(ItemStack i:slots)if(i!=null&&i.getType()==m)return true;
		return false;
	}
	public ItemStack[] getContents(){
		return slots.clone();
	}
	public int getSize(){
		return slots.length;
	}
	public ItemStack getItem(int i){
		return slots[i];
	}
	public void setItem(int i,ItemStack item){
		slots[i]=item;
	}
}
