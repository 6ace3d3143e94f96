// Stand-in for the Bukkit API: what Manhunt and the stand-in server call.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Has no amount, and equals is identity; Bukkit's compares type, amount and meta.
 */
public class ItemStack {
    private final Material type;
    private Meta meta;

    public ItemStack(Material type) {
        this.type = type;
        if (type == Material.COMPASS)
            meta = new Compass();
        else if (type != Material.AIR)
            meta = new Meta();
    }

    public Material getType() {
        return type;
    }

    /** A copy of the item's meta, a CompassMeta for a compass; null for AIR. */
    public ItemMeta getItemMeta() {
        return meta == null ? null : meta.copy();
    }

    /**
     * Null throws here; Bukkit's clears the meta.
     */
    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = ((Meta) itemMeta).copy();
        return true;
    }

    private static class Meta implements ItemMeta, Cloneable {
        private String displayName;
        private List<String> lore;

        Meta copy() {
            try {
                return (Meta) clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        public String getDisplayName() { return displayName; }

        public void setDisplayName(String name) { displayName = name; }

        //the list is copied both ways, so copies never share one
        public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }

        public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    }

    private static class Compass extends Meta implements CompassMeta {
        private Location lodestone;

        public Location getLodestone() { return lodestone; }

        public void setLodestone(Location lodestone) { this.lodestone = lodestone; }

        //the stand-in has no lodestone blocks: nothing to track
        public void setLodestoneTracked(boolean tracked) {}
    }
}
