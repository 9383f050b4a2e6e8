// Stand-in for the Bukkit server: holds the listeners and calls their handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<Listener,JavaPlugin> listeners=new LinkedHashMap<>();
	public void registerEvents(Listener listener,JavaPlugin plugin){
		listeners.put(listener,plugin);
	}
	// Calls each @EventHandler method whose parameter takes the event; what one throws is logged and the rest go on.
	public void callEvent(Event event){
		listeners.forEach((l,plugin)->{
			for(Method m:l.getClass().getMethods()){
				if(!m.isAnnotationPresent(EventHandler.class)||m.getParameterCount()!=1||!m.getParameterTypes()[0].isInstance(event))continue;
				try{
					m.invoke(l,event);
				}catch(IllegalAccessException|InvocationTargetException e){
					plugin.getLogger().log(Level.SEVERE,"Could not pass event "+event.getClass().getSimpleName(),e.getCause());
				}
			}
		});
	}
}
