// Stand-in for the Bukkit API: what Manhunt and the stand-in server call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerPortalEvent extends PlayerEvent {
    public PlayerPortalEvent(Player player) {
        super(player);
    }
}
