// Stand-in for the Bukkit server: a block position with no world.
package org.bukkit;

public class Location {
	public final int x,y,z;
	public Location(int x,int y,int z){
		this.x=x;
		this.y=y;
		this.z=z;
	}
	// A chunk is 16 blocks wide: the block coordinate divided by 16, rounded down.
	public Chunk getChunk(){
		return new Chunk(Math.floorDiv(x,16),Math.floorDiv(z,16));
	}
}
