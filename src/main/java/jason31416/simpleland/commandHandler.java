/*
 * Handles the player-facing empire command. The first argument picks a subcommand and the rest are
 * its operands. Each branch checks the sender's membership and level through data and empire,
 * charges diamonds through func where an action costs something, and then changes state through
 * data, whose mutators save to disk. Levels run from 1 for a new member to 4 for the leader:
 * removing an empire, giving leadership and kicking need 4, setting levels needs 3 or more, and
 * setting options needs more than 2. Returning false makes Bukkit show the command's usage, so it
 * is used for missing operands; true means the command was handled, even if it was refused.
 */
package jason31416.simpleland;

import javax.annotation.ParametersAreNonnullByDefault;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class commandHandler implements CommandExecutor{
	@Override @ParametersAreNonnullByDefault
	public boolean onCommand(CommandSender commandSender, Command command, String label, String[] strings) {
		// Only the command's registered name is compared below, not the alias that was typed.
		String cmd=command.getName();
		// With no subcommand there is nothing to dispatch, so the usage text is shown.
		if(strings.length==0)return false;
		String subcommand=strings[0];
		
		if(cmd.equals("e")||cmd.equals("empire")){
			// Every subcommand reads the sender as a Player, so non-player senders are rejected
			// before the switch.
			if(!(commandSender instanceof Player)){
				commandSender.sendMessage(ChatColor.RED+"Only player can do that!");
				return false;
			}
			Player cmdsender=(Player) commandSender;
			switch (subcommand){
				case "create":
					if(strings.length<2)return false;
					// getEmpire returns an empty string rather than null for a player with no
					// empire, so the string's length is the membership test.
					if(data.getEmpire(commandSender.getName()).length()>0){
						commandSender.sendMessage(ChatColor.RED+"You are already in an empire!");
						return true;
					}
					// Names must have 1 to 10 characters: "Northwind" (9) passes and "Northwindia"
					// (11) is refused.
					if(strings[1].length()==0||strings[1].length()>10){
						commandSender.sendMessage(ChatColor.RED+"Empire name only can contain 1~10 character!");
						return true;
					}
					// A dot would split the name into nested sections of empire.yml.
					if(strings[1].contains(".")){
						commandSender.sendMessage(ChatColor.RED+"Empire name can't contain '.'!");
						return true;
					}
					if(data.getEmpireInst(strings[1])!=null){
						commandSender.sendMessage(ChatColor.RED+"An empire with this name already exists!");
						return true;
					}
					// Diamonds are counted across all stacks before any are taken. With stacks of
					// 3 and 2 and a cost of 5, the player pays from both; if the total falls
					// short, nothing is taken.
					if(func.getItemCount(cmdsender.getInventory(),Material.DIAMOND)>=func.getIntConfig("cost.empire_create")){
						func.takeFromInventory(cmdsender.getInventory(),Material.DIAMOND,func.getIntConfig("cost.empire_create"));
						data.newEmpire(strings[1],commandSender.getName());
						commandSender.sendMessage(ChatColor.GREEN+"Successfully created empire "+strings[1]+"!");
					}else{
						commandSender.sendMessage(ChatColor.RED+"You need "+func.getIntConfig("cost.empire_create")+" diamonds to do that!");
					}
					return true;
				case "remove":{
					if(data.getEmpire(commandSender.getName()).length()==0){
						commandSender.sendMessage(ChatColor.RED+"You are not in any empire!");
						return true;
					}
					// Only the leader, at level 4, may disband; everyone else is pointed to leave
					// instead.
					if(data.getEmpireInst(data.getEmpire(commandSender.getName())).getLev(commandSender.getName())!=4){
						commandSender.sendMessage(ChatColor.RED+"You don't have permission to do that, use /e leave to leave this empire!");
						return true;
					}
					// The message is sent first because removeEmpire drops the sender from
					// playerEmpire, after which getEmpire would return an empty name.
					commandSender.sendMessage(ChatColor.YELLOW+"Successfully removed empire "+data.getEmpire(commandSender.getName())+"!");
					data.removeEmpire(data.getEmpire(commandSender.getName()));
					return true;
				}
				case "claim":{
					if(data.getEmpire(commandSender.getName()).length()==0){
						commandSender.sendMessage(ChatColor.RED+"You are not in any empire!");
						return true;
					}
					// These are chunk coordinates, not block coordinates: block x 37 lies in chunk
					// 2, because 37 >> 4 is 2.
					int x=cmdsender.getLocation().getChunk().getX();
					int z=cmdsender.getLocation().getChunk().getZ();
					// An unclaimed chunk has no key in lands.yml, so getOwner yields the empty
					// string.
					if(data.getOwner(x,z).length()!=0){
						commandSender.sendMessage(ChatColor.RED+"chunk ("+x+","+z+") is already claimed by an empire!");
						return true;
					}
					if(func.getItemCount(cmdsender.getInventory(), Material.DIAMOND)>=func.getIntConfig("cost.land_claim")){
						func.takeFromInventory(cmdsender.getInventory(),Material.DIAMOND,func.getIntConfig("cost.land_claim"));
						// setOwner also appends the chunk key to the empire's lands list and
						// saves.
						data.setOwner(x,z,data.getEmpire(commandSender.getName()));
						commandSender.sendMessage(ChatColor.GREEN+"Successfully claimed chunk ("+x+","+z+"), this costs you "+func.getIntConfig("cost.land_claim")+" diamond!");
					}else{
						commandSender.sendMessage(ChatColor.RED+"You need "+func.getIntConfig("cost.land_claim")+" diamonds to do that!");
					}
					return true;
				}
				case "level":{
					if(data.getEmpire(commandSender.getName()).length()==0){
						commandSender.sendMessage(ChatColor.RED+"You are not in any empire!");
						return true;
					}
					// Needs both a player name and a level, which must be a number.
					if(strings.length<3)return false;
					// Only levels 3 and 4 may set levels.
					if(data.getEmpireInst(data.getEmpire(commandSender.getName())).getLev(commandSender.getName())<3){
						commandSender.sendMessage(ChatColor.RED+"You don't have permission to do that, use /e leave to leave this empire!");
						return true;
					}
					// The value is parsed here only to reject non-numbers; the lines below parse
					// the same string again.
					try{Integer.parseInt(strings[2]);}catch(NumberFormatException e){
						commandSender.sendMessage(ChatColor.RED+strings[2]+" is not a valid level!");
						return true;
					}
					// A level-3 member can grant only 1 or 2, and the leader can grant 1 to 3. For
					// example, a level-3 member asking for 3 is refused because 3 <= 3.
					if(data.getEmpireInst(data.getEmpire(commandSender.getName())).getLev(commandSender.getName())<=Integer.parseInt(strings[2])){
						commandSender.sendMessage(ChatColor.RED+"You cannot give other people the same or higher level than yourself, if you are the leader, use /e give to give your power to someone else!");
						return true;
					}
					// This check comes after the ceiling test, so 0 and negative values get
					// through that test and are refused here.
					if(Integer.parseInt(strings[2])<=0){
						commandSender.sendMessage(ChatColor.RED+"a number lower than 1 is not a valid level!");
						return true;
					}
					empire ep=data.getEmpireInst(data.getEmpire(commandSender.getName()));
					if(!ep.isMemberOf(strings[1])){
						commandSender.sendMessage(ChatColor.RED+"This player is not in your empire!");
						return true;
					}
					// The leader's level changes only through /e give, so the empire keeps its leader.
					if(ep.getLev(strings[1])==4){
						commandSender.sendMessage(ChatColor.RED+"You cannot change the leader's level!");
						return true;
					}
					ep.setLev(strings[1],Integer.parseInt(strings[2]));
					return true;
				}
				case "give":{
					if(data.getEmpire(commandSender.getName()).length()==0){
						commandSender.sendMessage(ChatColor.RED+"You are not in any empire!");
						return true;
					}
					if(strings.length<2)return false;
					// Only the leader may hand over leadership.
					if(data.getEmpireInst(data.getEmpire(commandSender.getName())).getLev(commandSender.getName())!=4){
						commandSender.sendMessage(ChatColor.RED+"You are not the leader of this empire!");
						return true;
					}
					empire ep=data.getEmpireInst(data.getEmpire(commandSender.getName()));
					if(!ep.isMemberOf(strings[1])){
						commandSender.sendMessage(ChatColor.RED+"This player is not in your empire!");
						return true;
					}
					// Without this check, the two setLev calls below would both hit the sender,
					// leaving them at level 3 and the empire with no level-4 member.
					if(strings[1].equals(commandSender.getName())){
						commandSender.sendMessage(ChatColor.RED+"You are already the leader of this empire!");
						return true;
					}
					// The new leader is promoted before the old leader drops to 3, so a level-4
					// member exists throughout.
					ep.setLev(strings[1],4);
					ep.setLev(commandSender.getName(),3);
					return true;
				}
				case "leave":
					if(data.getEmpire(commandSender.getName()).length()==0){
						commandSender.sendMessage(ChatColor.RED+"You are not in any empire!");
						return true;
					}
					// A leader must disband instead of leaving, because kickEmpire on a level-4
					// player removes the whole empire.
					if(data.getEmpireInst(data.getEmpire(commandSender.getName())).getLev(commandSender.getName())==4){
						commandSender.sendMessage(ChatColor.RED+"You are the leader of this empire, you need to use /e remove to remove this empire first!");
						return true;
					}
					data.kickEmpire(commandSender.getName());
					commandSender.sendMessage(ChatColor.GREEN+"Successfully leaved the empire!");
					return true;
				case "query":
					if(data.getEmpire(commandSender.getName()).length()==0){
						commandSender.sendMessage(ChatColor.YELLOW+"You are not in any empire!");
						return true;
					}
					commandSender.sendMessage(ChatColor.YELLOW+"You are in the empire "+data.getEmpire(commandSender.getName()));
					return true;
				case "join":
					if(strings.length<2)return false;
					if(data.getEmpire(commandSender.getName()).length()>0){
						commandSender.sendMessage(ChatColor.RED+"You are already in an empire!");
						return true;
					}
					// getEmpireInst returns null for an unknown name, which is how existence is
					// tested here.
					if(data.getEmpireInst(strings[1])==null){
						commandSender.sendMessage(ChatColor.RED+"This empire does not exist!");
						return true;
					}
					// Only public empires can be joined; nothing offers requests.
					if(!data.getEmpireInst(strings[1]).publiced){
						commandSender.sendMessage(ChatColor.RED+"This empire is not public!");
						return true;
					}
					// setEmpire would first end any old membership; the sender has none here
					// because of the earlier check.
					data.setEmpire(commandSender.getName(),strings[1]);
					commandSender.sendMessage(ChatColor.GREEN+"Successfully joined the empire "+strings[1]+"!");
					return true;
				case "kick":
					if(data.getEmpire(commandSender.getName()).length()==0){
						commandSender.sendMessage(ChatColor.RED+"You are not in any empire!");
						return true;
					}
					// Only the leader may kick; a level-3 member is refused.
					if(data.getEmpireInst(data.getEmpire(commandSender.getName())).getLev(commandSender.getName())<4){
						commandSender.sendMessage(ChatColor.RED+"You don't have permission to do this!");
						return true;
					}
					if(strings.length<2)return false;
					if(!data.getEmpireInst(data.getEmpire(commandSender.getName())).isMemberOf(strings[1])){
						commandSender.sendMessage(ChatColor.RED+"This player is not in your empire!");
						return true;
					}
					// kickEmpire looks up the target's own empire, which the membership check
					// above guarantees is the sender's.
					data.kickEmpire(strings[1]);
					commandSender.sendMessage(ChatColor.GREEN+"Successfully kicked "+strings[1]+" out of the empire!");
					return true;
				case "set":
					// "set ?" needs two arguments and every other attribute needs three, for
					// example "set public true".
					if(strings.length<2)return false;
					if(strings.length<3&&(!strings[1].equals("?")))return false;
					if(data.getEmpire(commandSender.getName()).length()==0){
						commandSender.sendMessage(ChatColor.RED+"You are not in any empire!");
						return true;
					}
					// Only levels 3 and 4 may change settings.
					if(data.getEmpireInst(data.getEmpire(commandSender.getName())).getLev(commandSender.getName())<=2){
						commandSender.sendMessage(ChatColor.RED+"You don't have permission to do that!");
						return true;
					}
					switch (strings[1]) {
						case "public":
							// Only the exact lowercase words change the flag, so "True" falls to
							// the error branch. The change is held in memory and reaches
							// empire.yml on the next saveAll.
							if (strings[2].equals("true"))
								data.getEmpireInst(data.getEmpire(commandSender.getName())).publiced = true;
							else if (strings[2].equals("false"))
								data.getEmpireInst(data.getEmpire(commandSender.getName())).publiced = false;
							else {
								commandSender.sendMessage(ChatColor.RED + "the 3rd arg. can only be 'true' or 'false'!");
								return true;
							}
							commandSender.sendMessage(ChatColor.GREEN + "Successfully set public to " + strings[2] + "!");
							return true;
						case "?":
							commandSender.sendMessage(ChatColor.YELLOW + "all possible element:");
							commandSender.sendMessage(ChatColor.YELLOW + "public - everyone can join your empire, if not, then people who want to join need to send you request");
							return true;
						default:
							commandSender.sendMessage(ChatColor.RED + "Unknown Command!");
							// An unknown attribute returns false, so Bukkit also shows the usage
							// text.
							return false;
					}
			}
		}
		// Reached for commands other than e and empire, and for unknown subcommands that fall out
		// of the switch.
		return false;
	}
}
