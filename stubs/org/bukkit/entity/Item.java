// Stand-in for the Bukkit API: what Manhunt and the stand-in server call.
package org.bukkit.entity;

/** An item lying on the ground. */
public interface Item {
    void remove();
}
