// Stand-in for the Bukkit server: the base of a plug-in's main class, with its data folder, config.yml and logger.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
	private String name;
	private File dataFolder;
	private FileConfiguration config;
	// Called by the host before onLoad.
	public void init(String name,File dataFolder){
		this.name=name;
		this.dataFolder=dataFolder;
	}
	public void onLoad(){}
	public void onEnable(){}
	public void onDisable(){}
	public File getDataFolder(){
		return dataFolder;
	}
	public Logger getLogger(){
		return Logger.getLogger(name);
	}
	public FileConfiguration getConfig(){
		// Unlike Bukkit, the jar's config.yml supplies no defaults; keys missing from the file
		// read as absent.
		if(config==null)config=YamlConfiguration.loadConfiguration(new File(dataFolder,"config.yml"));
		return config;
	}
	public void saveConfig(){
		try{
			getConfig().save(new File(dataFolder,"config.yml"));
		}catch(IOException e){
			getLogger().log(Level.SEVERE,"Could not save config.yml",e);
		}
	}
	public void saveDefaultConfig(){
		saveResource("config.yml",false);
	}
	// Copies a resource of the plug-in into the data folder; without replace a file that exists is kept.
	public void saveResource(String path,boolean replace){
		File out=new File(dataFolder,path);
		if(out.exists()&&!replace)return;
		try(InputStream in=getClass().getClassLoader().getResourceAsStream(path)){
			if(in==null)throw new IllegalArgumentException("The embedded resource '"+path+"' cannot be found");
			out.getParentFile().mkdirs();
			Files.copy(in,out.toPath(),StandardCopyOption.REPLACE_EXISTING);
		}catch(IOException e){
			getLogger().log(Level.SEVERE,"Could not save "+path,e);
		}
	}
}
