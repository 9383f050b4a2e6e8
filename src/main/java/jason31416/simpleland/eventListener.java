/*
 * Reacts to player movement and to block changes. When a player moves, it announces entering or
 * leaving claimed land and applies the owning empire's glowing and mining fatigue effects. When
 * options.mainprotect is on, it cancels block breaking, placing and explosions inside a square
 * around the world origin. Claims are looked up through data.getOwner, and protection settings
 * come from the plugin config.
 */
package jason31416.simpleland;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class eventListener implements Listener{
	@EventHandler
	public void onMove(PlayerMoveEvent ev){
		Location l=ev.getTo();
		Location f=ev.getFrom();
		// With no destination there is no chunk to check.
		if(l==null)return;
		String name=ev.getPlayer().getName();
		String ownr=data.getOwner(l.getChunk().getX(),l.getChunk().getZ());
		String bfownr=data.getOwner(f.getChunk().getX(),f.getChunk().getZ());
		// This runs on every move event, not only on chunk changes, so the effects keep being
		// renewed while the player stays inside.
		if(ownr.length()>0){
			if(!ownr.equals(bfownr)) ev.getPlayer().sendMessage("Welcome to "+ownr);
			empire emp=data.getEmpireInst(ownr);
			Player p=ev.getPlayer();
			// The effect lasts 10 ticks, so it lapses half a second after the player stops moving
			// or leaves; it is ambient and shows no particles.
			if(emp.glowing) p.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING,10,1,true,false));
			// Members of the owning empire are spared mining fatigue, while glowing applies to
			// everyone.
			if(!ownr.equals(data.getEmpire(name))&&emp.mining_fatigue) p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING,10,1,true,false));
		}else if(bfownr.length()>0){
			ev.getPlayer().sendMessage("Now leaving "+bfownr);
		}
	}
	@EventHandler
	public void onDestroy(BlockBreakEvent ev){
		// Operators are exempt from the protection.
		if(simpleland.instance.getConfig().getBoolean("options.mainprotect")&&!ev.getPlayer().isOp()){
			int rg=simpleland.instance.getConfig().getInt("options.mainprotectrange");
			// Protection covers the square where both |x| and |z| are at most the range.
			if(Math.abs(ev.getBlock().getX())>rg||Math.abs(ev.getBlock().getZ())>rg)return;
			ev.getPlayer().sendMessage("You don't have permission to do this!");
			ev.setCancelled(true);
		}
	}
	@EventHandler
	public void onPlace(BlockPlaceEvent ev){
		if(simpleland.instance.getConfig().getBoolean("options.mainprotect")&&!ev.getPlayer().isOp()){
			int rg=simpleland.instance.getConfig().getInt("options.mainprotectrange");
			if(Math.abs(ev.getBlock().getX())>rg||Math.abs(ev.getBlock().getZ())>rg)return;
			ev.getPlayer().sendMessage("You don't have permission to do this!");
			ev.setCancelled(true);
		}
	}
	@EventHandler
	public void onExplode(BlockExplodeEvent ev){
		// An explosion has no player to exempt, so only the exploding block's position is tested.
		if(simpleland.instance.getConfig().getBoolean("options.mainprotect")){
			int rg=simpleland.instance.getConfig().getInt("options.mainprotectrange");
			if(Math.abs(ev.getBlock().getX())>rg||Math.abs(ev.getBlock().getZ())>rg)return;
			ev.setCancelled(true);
		}
	}
}
