// Stand-in for the Bukkit server: static access to the running host.
package org.bukkit;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;

public class Bukkit {
	public static PluginManager getPluginManager(){
		return server.current.manager;
	}
	public static PluginCommand getPluginCommand(String name){
		return server.current.commands.get(name);
	}
}
