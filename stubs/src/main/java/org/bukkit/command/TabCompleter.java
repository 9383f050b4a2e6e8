// Stand-in for the Bukkit server: offers completions for a command's arguments.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
	List<String> onTabComplete(CommandSender sender,Command command,String label,String[] args);
}
