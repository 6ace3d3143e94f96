// Stand-in for the Bukkit API: what Manhunt and the stand-in server call.
package org.bukkit.inventory;

import java.util.HashMap;

/** Iterates every slot, with null for an empty one; slot 0 is the main hand. */
public interface PlayerInventory extends Iterable<ItemStack> {
    /** @return the items that did not fit, by their index in the arguments */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    /** @return the items that were not found, by their index in the arguments */
    HashMap<Integer, ItemStack> removeItem(ItemStack... items);

    /** AIR when the hand is empty, never null. */
    ItemStack getItemInMainHand();
}
