/*
 * Plugin entry point. It exposes itself through instance for the static helpers, registers the
 * listener, command executors and tab completer, then writes the default data files if they are
 * missing and loads them. On shutdown it saves everything.
 */
package jason31416.simpleland;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class simpleland extends JavaPlugin {
	public static JavaPlugin instance;
	@Override
	public void onLoad() {
		saveDefaultConfig();
		// instance is set in onLoad, so it exists before onEnable calls data.loadAll.
		instance=this;
	}
	@Override
	public void onEnable(){
		Bukkit.getPluginManager().registerEvents(new eventListener(),this);
		Objects.requireNonNull(Bukkit.getPluginCommand("empire")).setExecutor(new commandHandler());
		Objects.requireNonNull(Bukkit.getPluginCommand("sland")).setExecutor(new commandHandler());
		Objects.requireNonNull(Bukkit.getPluginCommand("empire")).setTabCompleter(new commandTabCompleter());
		// With false, existing data files are kept and the bundled copies are written only when
		// missing.
		saveResource("lands.yml",false);
		saveResource("empire.yml",false);
		data.loadAll();
	}
	@Override
	public void onDisable(){
		data.saveAll();
		saveConfig();
	}
}
