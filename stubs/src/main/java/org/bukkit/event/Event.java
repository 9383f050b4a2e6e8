// Stand-in for the Bukkit server: an event that a handler may cancel.
package org.bukkit.event;

public abstract class Event {
	/**
	 * Any event can be cancelled here; in Bukkit only Cancellable ones.
	 */
	private boolean cancelled=false;
	public boolean isCancelled(){
		return cancelled;
	}
	public void setCancelled(boolean cancel){
		cancelled=cancel;
	}
}
