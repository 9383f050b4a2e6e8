package jason31416.simpleland;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An empire's members, their levels and its settings. members and levels are kept in step by
 * addMember and kickMember.
 */
public class empire {
	public List<String> members=new ArrayList<>();
	public List<String> lands=new ArrayList<>();
	// player name -> level, 1 for a new member, 4 for the leader
	public Map<String,Integer> levels=new HashMap<>();
	public boolean glowing=false;
	public boolean mining_fatigue=false;
	public boolean publiced=false;

	public boolean isMemberOf(String name){
		return members.contains(name);
	}
	public void addMember(String name){
		if(members.contains(name))return;
		members.add(name);
		// New members start at level 1; setLev raises them afterwards.
		levels.put(name,1);
	}
	public void kickMember(String name){
		if(!members.contains(name))return;
		members.remove(name);
		levels.remove(name);
	}
	public void setLev(String name,int lev){
		// Non-members are ignored, so a level cannot create a membership.
		if(isMemberOf(name)){
			levels.put(name,lev);
		}
	}
	public int getLev(String name){
		// 0 means "not a member"; it is below every valid level.
		return levels.getOrDefault(name,0);
	}
}
