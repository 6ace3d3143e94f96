// Stand-in for the Bukkit API: what Manhunt and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {
    /** A new Location each call. */
    Location getLocation();

    World getWorld();

    PlayerInventory getInventory();
}
