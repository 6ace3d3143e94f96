// Stand-in for the Bukkit API: what Manhunt and the stand-in server call.
package org.bukkit.event;

public abstract class Event {
}
