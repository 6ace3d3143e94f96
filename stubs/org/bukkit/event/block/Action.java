// Stand-in for the Bukkit API: what Manhunt and the stand-in server call.
package org.bukkit.event.block;

/**
 * Lacks Bukkit's LEFT_CLICK_BLOCK and PHYSICAL.
 */
public enum Action {
    LEFT_CLICK_AIR, RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
