// Stand-in for the Bukkit server: nested maps read under dotted paths.
package org.bukkit.configuration;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	protected final Map<String,Object> map;
	public ConfigurationSection(Map<String,Object> map){
		this.map=map;
	}
	// The value at a dotted path, or null where there is none.
	protected Object get(String path){
		Object v=map;
		for(String k:path.split("\\.")){
			if(!(v instanceof Map))return null;
			v=((Map<?,?>)v).get(k);
		}
		return v;
	}
	// deep adds the keys of the sections below, as dotted paths.
	public Set<String> getKeys(boolean deep){
		Set<String> keys=new LinkedHashSet<>();
		for(Map.Entry<String,Object> e:map.entrySet()){
			keys.add(e.getKey());
			ConfigurationSection sec=getConfigurationSection(e.getKey());
			if(deep&&sec!=null)for(String k:sec.getKeys(true))keys.add(e.getKey()+"."+k);
		}
		return keys;
	}
	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path){
		Object v=get(path);
		return v instanceof Map?new ConfigurationSection((Map<String,Object>)v):null;
	}
}
