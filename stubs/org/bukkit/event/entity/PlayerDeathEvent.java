// Stand-in for the Bukkit API: what Manhunt and the stand-in server call.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends Event {
    private final Player player;
    private final List<ItemStack> drops;

    public PlayerDeathEvent(Player player, List<ItemStack> drops) {
        this.player = player;
        this.drops = drops;
    }

    public Player getEntity() {
        return player;
    }

    /** The items that will drop; handlers may remove some. */
    public List<ItemStack> getDrops() {
        return drops;
    }
}
