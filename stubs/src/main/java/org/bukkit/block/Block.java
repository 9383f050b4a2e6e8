// Stand-in for the Bukkit server: a block is only its coordinates.
package org.bukkit.block;

public class Block {
	private final int x,z;
	public Block(int x,int z){
		this.x=x;
		this.z=z;
	}
	public int getX(){
		return x;
	}
	public int getZ(){
		return z;
	}
}
