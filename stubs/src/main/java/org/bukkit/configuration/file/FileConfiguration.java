// Stand-in for the Bukkit server: typed reads and writes of a configuration saved to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
	protected FileConfiguration(Map<String,Object> map){
		super(map);
	}
	public String getString(String path,String def){
		Object v=get(path);
		return v==null?def:v.toString();
	}
	public int getInt(String path){
		return getInt(path,0);
	}
	public int getInt(String path,int def){
		Object v=get(path);
		return v instanceof Number?((Number)v).intValue():def;
	}
	public boolean getBoolean(String path){
		return getBoolean(path,false);
	}
	public boolean getBoolean(String path,boolean def){
		Object v=get(path);
		return v instanceof Boolean?(Boolean)v:def;
	}
	// Empty where the path holds no list.
	public List<String> getStringList(String path){
		List<String> lst=new ArrayList<>();
		Object v=get(path);
		if(v instanceof List)for(Object o:(List<?>)v)lst.add(String.valueOf(o));
		return lst;
	}
	// Creates the sections on the way; null removes the key.
	@SuppressWarnings("unchecked")
	public void set(String path,Object value){
		String[] keys=path.split("\\.");
		Map<String,Object> m=map;
		for(int i=0;i<keys.length-1;i++){
			if(!(m.get(keys[i]) instanceof Map)){
				if(value==null)return;
				m.put(keys[i],new LinkedHashMap<String,Object>());
			}
			m=(Map<String,Object>)m.get(keys[i]);
		}
		if(value==null)m.remove(keys[keys.length-1]);
		else m.put(keys[keys.length-1],value);
	}
	public abstract void save(File file) throws IOException;
}
