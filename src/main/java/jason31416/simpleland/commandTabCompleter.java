/*
 * Suggests completions for the empire command from the number of arguments typed so far and, after
 * the first, from the chosen subcommand.
 */
package jason31416.simpleland;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class commandTabCompleter implements TabCompleter{
	@Override @ParametersAreNonnullByDefault
	public List<String> onTabComplete(CommandSender commandSender, Command command, String label, String[] strings) {
        // Entries in angle or square brackets are hints to read, not values to insert; the real
        // values follow them, such as public and ? after <attr>.
        List<String> lst=new ArrayList<>();
		// The count includes the word still being typed, so length 1 means the subcommand itself
		// is being completed.
		switch(strings.length){
			case 1:
				lst.add("create");
				lst.add("remove");
				lst.add("level");
				lst.add("give");
				lst.add("leave");
				lst.add("query");
				lst.add("kick");
				lst.add("set");
				lst.add("claim");
				lst.add("join");
				break;
			case 2:
				switch(strings[0]){
					case "create":
						// Costs are read from config at completion time, so the hint matches what
						// create and claim charge.
						lst.add("<empire name (you need "+func.getIntConfig("cost.empire_create")+" diamonds to perform this action)>");
						break;
					case "kick":
					case "give":
					case "level":
						lst.add("<player name>");
						break;
					case "claim":
						lst.add("[WARNING: this action will cost you "+func.getIntConfig("cost.land_claim")+" diamond!]");
						break;
					case "join":
						lst.add("<empire name>");
						break;
					case "set":
						lst.add("<attr>");
						lst.add("public");
						lst.add("?");
						break;
				}
				break;
			case 3:
				switch(strings[0]){
					case "level":
						lst.add("<level amount (it need to be lower than your current level)>");
						break;
					case "set":
						lst.add("<value>");
						lst.add("true");
						lst.add("false");
						break;
				}
				break;
		}
        // Any other count or subcommand gives an empty list, so nothing is suggested.
        return lst;
	}
}
