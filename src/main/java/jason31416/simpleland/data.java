/*
 * Holds all empire state in static maps and persists it as two YAML files in the plugin folder.
 * lands.yml maps "x,z" chunk keys to owning empire names, and empire.yml holds each empire's
 * settings, member levels and land keys. loadAll rebuilds the empires and the player-to-empire
 * index from those files and must run before owners is used. Every mutator except createEmpire
 * ends with saveAll, which rewrites both files whole.
 */
package jason31416.simpleland;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class data {
	public static FileConfiguration owners;// lands file from dataFolder/lands.yml
	public static Map<String,empire> empires=new HashMap<>();// empire name -> empire
	public static Map<String,String> playerEmpire=new HashMap<>();// player name -> empire name

	public static void saveAll(){
		try {
			// The main config is saved as well, so one call persists all three files.
			simpleland.instance.saveConfig();
			File dataFile = new File(simpleland.instance.getDataFolder(), "lands.yml");
			owners.save(dataFile);
			FileConfiguration em=new YamlConfiguration();// empire data
			for(String i:empires.keySet()){
				empire ep=empires.get(i);
				// Members are saved as a map of name to level, so loadAll rebuilds both members
				// and playerEmpire from this one section.
				em.set(i+".members", ep.levels);
				em.set(i+".glowing",ep.glowing);
				em.set(i+".mining_fatigue",ep.mining_fatigue);
				em.set(i+".publiced",ep.publiced);
				em.set(i+".lands",ep.lands);
			}
			File emdataFile = new File(simpleland.instance.getDataFolder(), "empire.yml");
			em.save(emdataFile);
		}catch(IOException e){
			// On failure a warning is logged and the in-memory state is kept, so the next save
			// writes it all again.
			simpleland.instance.getLogger().log(Level.WARNING,"配置数据未能保存，可能产生回档问题！");
			e.printStackTrace();
		}
	}
	public static void loadAll(){
		File dataFile=new File(simpleland.instance.getDataFolder(),"lands.yml");
		owners=YamlConfiguration.loadConfiguration(dataFile);
		File emdataFile=new File(simpleland.instance.getDataFolder(),"empire.yml");
		FileConfiguration em=YamlConfiguration.loadConfiguration(emdataFile);
		Set<String> ems=em.getKeys(false);
		for(String i:ems){
			createEmpire(i);
			empire ep=getEmpireInst(i);
			ep.mining_fatigue=em.getBoolean(i+".mining_fatigue",false);
			ep.glowing=em.getBoolean(i+".glowing",false);
			ep.publiced=em.getBoolean(i+".publiced",false);
			ep.lands.addAll(em.getStringList(i+".lands"));
			ConfigurationSection emsec=em.getConfigurationSection(i+".members");
			// An empire with no members section is loaded with only its settings and lands.
			if(emsec==null)continue;
			for(String j:emsec.getKeys(false)){
				// Each member is added to the level map, the member list and the player index
				// together, keeping the three consistent.
				ep.levels.put(j,em.getInt(i+".members."+j));
				ep.members.add(j);
				playerEmpire.put(j,i);
			}
		}
	}

	public static String getOwner(int x,int z){
		// Chunk (-3, 7) becomes the key "-3,7"; the same string goes into the empire's lands list.
		String k=Integer.toString(x)+","+z;
		return owners.getString(k,"");
	}
	public static void setOwner(int x,int z,String Owner){
		String k=Integer.toString(x)+","+z;
		owners.set(k,Owner);
		// Owner must name a loaded empire, or empires.get returns null here.
		empires.get(Owner).lands.add(k);
		saveAll();
	}
	public static String getEmpire(String name){
		return playerEmpire.getOrDefault(name,"");
	}
	public static empire getEmpireInst(String emp){
		return empires.get(emp);
	}
	public static void setEmpire(String name,String empire){
		// An existing membership ends first: a leader's old empire is removed outright, and anyone
		// else is only kicked.
		if(playerEmpire.containsKey(name)){
			if(empires.get(playerEmpire.get(name)).getLev(name)==4){
				removeEmpire(playerEmpire.get(name));
			}else{
				empires.get(playerEmpire.get(name)).kickMember(name);
			}
			playerEmpire.remove(name);
		}
		// If the target empire does not exist, the player ends up in no empire.
		if(empires.containsKey(empire)){
			empires.get(empire).addMember(name);
			playerEmpire.put(name,empire);
		}
		saveAll();
	}
	public static void kickEmpire(String name){
		String empire=getEmpire(name);
		if(empire.equals("")){
			return;
		}
		if(empires.get(empire).getLev(name)==4){
			removeEmpire(empire);
		}else{
			empires.get(empire).kickMember(name);
		}
		playerEmpire.remove(name);
		saveAll();
	}
	public static void newEmpire(String empire,String emperor){
		// Any empire already stored under this name is replaced, so callers check for existence
		// first.
		empires.put(empire,new empire());
		empires.get(empire).addMember(emperor);
		// addMember starts the founder at level 1, so the founder is raised to 4 afterwards.
		empires.get(empire).setLev(emperor,4);
		playerEmpire.put(emperor,empire);
		saveAll();
	}
	public static void createEmpire(String empire){
		// Used by loadAll; unlike newEmpire, it adds no members and does not save.
		empires.put(empire,new empire());
	}
	public static void removeEmpire(String empire){
		// Frees the keys listed in lands.
		for(String i:empires.get(empire).lands){
			owners.set(i,null);
		}
		for(String i:empires.get(empire).members){
			playerEmpire.remove(i);
		}
		empires.remove(empire);
		saveAll();
	}
}
