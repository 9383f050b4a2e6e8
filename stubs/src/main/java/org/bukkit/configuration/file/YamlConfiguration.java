// Stand-in for the Bukkit server: a configuration read from and written to YAML by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
	public YamlConfiguration(){
		super(new LinkedHashMap<>());
	}
	// A missing or unreadable file gives an empty configuration.
	public static YamlConfiguration loadConfiguration(File file){
		YamlConfiguration conf=new YamlConfiguration();
		if(!file.exists())return conf;
		try(Reader r=new FileReader(file,StandardCharsets.UTF_8)){
			Object o=new Yaml().load(r);
			if(o instanceof Map)conf.map.putAll(keysAsStrings((Map<?,?>)o));
		}catch(IOException|YAMLException e){
			Logger.getLogger("server").log(Level.SEVERE,"Cannot load "+file,e);
		}
		return conf;
	}
	// YAML reads a key such as 12 as a number; paths look keys up as strings.
	private static Map<String,Object> keysAsStrings(Map<?,?> m){
		Map<String,Object> res=new LinkedHashMap<>();
		for(Map.Entry<?,?> e:m.entrySet()){
			Object v=e.getValue();
			res.put(String.valueOf(e.getKey()),v instanceof Map?keysAsStrings((Map<?,?>)v):v);
		}
		return res;
	}
	@Override
	public void save(File file) throws IOException{
		DumperOptions opt=new DumperOptions();
		opt.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getAbsoluteFile().getParentFile().mkdirs();
		try(Writer w=new FileWriter(file,StandardCharsets.UTF_8)){
			new Yaml(opt).dump(map,w);
		}
	}
}
