// Stand-in for the Bukkit API: what Manhunt and the stand-in server call.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    /** Registers the listener's @EventHandler methods. */
    void registerEvents(Listener listener, Plugin plugin);

    /** Runs each registered handler that takes this event's type. */
    void callEvent(Event event);
}
