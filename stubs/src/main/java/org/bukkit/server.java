/*
 * Stand-in for the Bukkit server: the host's part. It loads the plug-in jar or classes folder named
 * on its command line from its plugin.yml, gives it the data folder plugins/<name>/, calls onLoad and
 * onEnable, registers the commands of plugin.yml, turns console lines into commands and events, and
 * calls onDisable on stop. There is no world, no network and no game: a player is a name, a place
 * and an inventory, and all that is sent to players or the console is printed as "[<name>] <text>".
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class server {
	static server current;
	final PluginManager manager=new PluginManager();
	final Map<String,PluginCommand> commands=new HashMap<>();// name or alias -> command
	private final Map<String,Player> players=new HashMap<>();
	private final PrintStream out;
	private final JavaPlugin plugin;
	private final CommandSender console;

	@SuppressWarnings("unchecked")
	public server(File pluginFile,File folder,PrintStream out) throws Exception{
		this.out=out;
		console=new CommandSender(){
			public void sendMessage(String message){
				out.println("[CONSOLE] "+message);
			}
			public String getName(){
				return "CONSOLE";
			}
		};
		// The plug-in's own classes come first, so each server starts it with fresh static state.
		URLClassLoader loader=new URLClassLoader(new URL[]{pluginFile.toURI().toURL()},server.class.getClassLoader()){
			@Override
			protected Class<?> loadClass(String name,boolean resolve) throws ClassNotFoundException{
				synchronized(getClassLoadingLock(name)){
					Class<?> c=findLoadedClass(name);
					if(c!=null)return c;
					try{
						return findClass(name);
					}catch(ClassNotFoundException e){
						return super.loadClass(name,resolve);
					}
				}
			}
		};
		Map<String,Object> yml;
		try(InputStream in=loader.findResource("plugin.yml").openStream()){
			yml=new Yaml().load(in);
		}
		String name=(String)yml.get("name");
		plugin=(JavaPlugin)loader.loadClass((String)yml.get("main")).getConstructor().newInstance();
		plugin.init(name,new File(folder,"plugins/"+name));
		Map<String,Map<String,Object>> cmds=(Map<String,Map<String,Object>>)yml.getOrDefault("commands",Map.of());
		cmds.forEach((n,c)->{
			PluginCommand pc=new PluginCommand(n,(String)c.getOrDefault("usage","/"+n));
			commands.put(n,pc);
			for(Object alias:(List<Object>)c.getOrDefault("aliases",List.of()))commands.put(alias.toString(),pc);
		});
		current=this;
		plugin.onLoad();
		plugin.onEnable();
	}
	// A player comes into being at first mention: at 0 64 0, not an operator, with an empty inventory.
	public Player player(String name){
		return players.computeIfAbsent(name,n->new Player(n,out));
	}
	// One console line; see the README for the forms it takes.
	public void line(String line){
		if(line.startsWith("/")){
			command(console,line);
			return;
		}
		String[] w=line.split(" ");
		if(w[0].equals("explode")){
			fire(new BlockExplodeEvent(new Block(Integer.parseInt(w[1]),Integer.parseInt(w[3]))));
			return;
		}
		Player p=player(w[0]);
		String rest=line.substring(w[0].length()+1);
		if(rest.startsWith("/")){
			command(p,rest);
			return;
		}
		switch(w[1]){
			case "tab":{
				String[] a=rest.substring(5).split(" ",-1);
				PluginCommand c=commands.get(a[0]);
				if(c!=null)for(String s:c.tabComplete(p,a[0],Arrays.copyOfRange(a,1,a.length)))out.println("["+p.getName()+"] tab "+s);
				break;
			}
			case "give":{
				Inventory iv=p.getInventory();
				int i=0;
				while(iv.getItem(i)!=null)i++;
				iv.setItem(i,new ItemStack(Material.valueOf(w[2]),Integer.parseInt(w[3])));
				break;
			}
			case "move":{
				Location to=new Location(Integer.parseInt(w[2]),Integer.parseInt(w[3]),Integer.parseInt(w[4]));
				fire(new PlayerMoveEvent(p,p.location,to));
				// The player moves even if the event was cancelled; Bukkit would keep them at
				// from.
				p.location=to;
				break;
			}
			case "break":
				fire(new BlockBreakEvent(new Block(Integer.parseInt(w[2]),Integer.parseInt(w[4])),p));
				break;
			case "place":
				fire(new BlockPlaceEvent(new Block(Integer.parseInt(w[2]),Integer.parseInt(w[4])),p));
				break;
			case "op":
				p.op=true;
				break;
			default:
				out.println("Unknown console line: "+line);
		}
	}
	private void fire(Event event){
		manager.callEvent(event);
		if(!(event instanceof PlayerMoveEvent))out.println(event.isCancelled()?"cancelled":"not cancelled");
	}
	// Arguments are split on single spaces, so a trailing space gives an empty last argument.
	private void command(CommandSender sender,String line){
		String[] w=line.substring(1).split(" ",-1);
		// This lookup is case-sensitive; Bukkit lowercases the label first.
		PluginCommand c=commands.get(w[0]);
		if(c==null){
			// Bukkit's reply also points to /help.
			sender.sendMessage("Unknown command.");
			return;
		}
		try{
			c.execute(sender,w[0],Arrays.copyOfRange(w,1,w.length));
		}catch(RuntimeException e){
			plugin.getLogger().log(Level.SEVERE,"Unhandled exception executing command '"+line+"'",e);
			sender.sendMessage(ChatColor.RED+"An internal error occurred while attempting to perform this command");
		}
	}
	public void stop(){
		plugin.onDisable();
	}
	// java -jar <this jar> <plug-in jar or classes folder>: reads console lines until "stop" or the end of input.
	public static void main(String[] args) throws Exception{
		server s=new server(new File(args[0]),new File("."),new PrintStream(System.out,true,StandardCharsets.UTF_8));
		BufferedReader in=new BufferedReader(new InputStreamReader(System.in,StandardCharsets.UTF_8));
		for(String l;(l=in.readLine())!=null&&!l.trim().equals("stop");){
			try{
				if(!l.isBlank())s.line(l.stripLeading());
			}catch(RuntimeException e){
				s.out.println("Bad console line: "+e);
			}
		}
		s.stop();
	}
}
