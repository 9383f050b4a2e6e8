// Stand-in for the Bukkit server: a command of plugin.yml with the executor and completer the plug-in sets.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;
	private TabCompleter completer;
	public PluginCommand(String name,String usage){
		super(name);
		this.usage=usage;
	}
	public void setExecutor(CommandExecutor executor){
		this.executor=executor;
	}
	public void setTabCompleter(TabCompleter completer){
		this.completer=completer;
	}
	// With no executor, or when it returns false, the sender is shown the usage.
	public boolean execute(CommandSender sender,String label,String[] args){
		if(executor!=null&&executor.onCommand(sender,this,label,args))return true;
		sender.sendMessage(usage.replace("<command>",label));
		return false;
	}
	public List<String> tabComplete(CommandSender sender,String label,String[] args){
		// Empty here; Bukkit would try the executor, then player names.
		if(completer==null)return new ArrayList<>();
		return completer.onTabComplete(sender,this,label,args);
	}
}
