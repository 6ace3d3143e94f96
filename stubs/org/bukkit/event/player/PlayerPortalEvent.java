// Stand-in for the Bukkit API: what Manhunt and the stand-in server call.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Not cancellable and without getFrom, unlike Bukkit's.
 */
public class PlayerPortalEvent extends PlayerEvent {
    private final Location to;

    public PlayerPortalEvent(Player player, Location to) {
        super(player);
        this.to = to;
    }

    public Location getTo() { return to; }
}
