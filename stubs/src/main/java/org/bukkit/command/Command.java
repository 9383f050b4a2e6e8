// Stand-in for the Bukkit server: a command under its own name, whatever alias was typed.
package org.bukkit.command;

public abstract class Command {
	private final String name;
	protected Command(String name){
		this.name=name;
	}
	public String getName(){
		return name;
	}
}
