package me.galbevio.manhunt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Links one hunter to one hunted player. The compass is recognised by its lore line, not by item
 * type or display name.
 */
public class PlayerTracker {
    protected Player hunter;
    protected Player hunted;
    public ArrayList<Location> huntedLastSeen;
    public boolean onSameDimension;
    protected String compassLore;

    public PlayerTracker(Player hunter, Player hunted){
        this.hunter = hunter;
        this.hunted = hunted;
        //Unique identifier for the compass
        this.compassLore = "Manhunt Compass";
        //See if the hunter and hunted are on the same dimension
        this.onSameDimension = false;
        // This flag is set once here. After that, only the portal handler changes it.
        if(getHunterDimension().equals(getHuntedDimension()))
            this.onSameDimension = true;
        //Where has the hunted player been seen? Normal, nether, end
        this.huntedLastSeen = new ArrayList<>();
        // The slots are fixed: 0 is NORMAL, 1 is NETHER and 2 is THE_END. Slot 0 starts with the
        // hunted's location at creation. The others stay null until a portal trip records them.
        this.huntedLastSeen.add(hunted.getLocation());
        this.huntedLastSeen.add(null);
        this.huntedLastSeen.add(null);
        //Give a compass to the hunter
        giveCompass();
    }

    /**
     * Give the hunter a compass
     * @return True for compass given, false if not
     */
    public boolean giveCompass(){
        //Create item
        ItemStack compass = new ItemStack(Material.COMPASS);
        // getItemMeta returns a copy, so changes only reach the item through setItemMeta below.
        CompassMeta compassMeta = (CompassMeta) compass.getItemMeta();
        if(compassMeta == null)
            return false;
        //Set name and lore (id)
        compassMeta.setDisplayName(hunted.getName() + " tracker");
        // With lodestone tracking off, the compass points at this stored location without needing
        // a lodestone block there.
        compassMeta.setLodestone(hunted.getLocation());
        //Tracked will not give an exact position
        compassMeta.setLodestoneTracked(false);
        //Set lore
        ArrayList<String> lore = new ArrayList<>();
        lore.add(compassLore);
        compassMeta.setLore(lore);
        //Set item
        compass.setItemMeta(compassMeta);
        //Give item
        hunter.getInventory().addItem(compass);
        return true;
    }

    /**
     * Check to see if a player has a compass and return it
     * @return Compass ItemStack or null
     */
    public ItemStack getCompassFromInventory(){
        // Returns the first stack whose lore contains the marker line. Any item carrying that lore
        // counts as the compass.
        for(ItemStack item : hunter.getInventory()){
            //empty slots are null
            if(item == null)
                continue;

            ItemMeta itemMeta = item.getItemMeta();
            if(itemMeta == null || itemMeta.getLore() == null)
                continue;

            if(itemMeta.getLore()
                    .contains(compassLore))
                return item;
        }
        return null;
    }

    /**
     * Check if compass is valid and update its coordinates
     * @param compass the compass being updated
     * @return True for success, false for fail
     */
    public boolean setCompassToHunted(ItemStack compass){
        // A null argument means the compass is looked up in the hunter's inventory. False is
        // returned only when none is found there.
        if(compass == null){
            compass = getCompassFromInventory();
            if(compass == null)
                return false;
        }

        // When the two are apart, the compass points at the hunted's last recorded spot in the
        // hunter's dimension, and that slot may still be null. When they are together, it points
        // at the live location. Any other environment leaves the lodestone as it was.
        CompassMeta compassMeta = (CompassMeta) compass.getItemMeta();
        assert compassMeta != null;
    
        //If hunter is in different dimension than hunted
        if(!this.onSameDimension) {
            //Point to where hunted was last seen
            switch (getHunterDimension()) {
                case NORMAL:
                    compassMeta.setLodestone(this.huntedLastSeen.get(0));
                    break;
                case NETHER:
                    compassMeta.setLodestone(this.huntedLastSeen.get(1));
                    break;
                case THE_END:
                    compassMeta.setLodestone(this.huntedLastSeen.get(2));
            }
        }
        //If hunted is on the same dimension as hunter
        else
            //Point to player location
            compassMeta.setLodestone(hunted.getLocation());

        //Overwrite item
        compass.setItemMeta(compassMeta);
        return true;
    }

    /**
     * If the PlayerTracker exists, then remove the compass from
     * the hunter's inventory
     */
    public boolean takeCompassFromHunter(){
        // Only the first matching stack is looked up and removed.
        ItemStack compass = getCompassFromInventory();
        if(compass == null)
            return false;

        hunter.getInventory().removeItem(compass);
        return true;
    }

    /**
     * If the compass is dropped on death, remove it
     */
    public void takeCompassFromDrop(List<ItemStack> droppedItems){
        // The explicit iterator allows removing while walking the list. Every matching stack is
        // removed, not only the first.
        Iterator<ItemStack> items = droppedItems.iterator();

        while(items.hasNext()){
            ItemStack item = items.next();
            //some items might be null?
            if(item == null)
                continue;

            ItemMeta itemMeta = item.getItemMeta();
            if(itemMeta == null || itemMeta.getLore() == null)
                continue;

            if(itemMeta.getLore()
                    .contains(compassLore))
                items.remove();
        }
    }

    /**
     * Return the Bukkit Environment of the hunter
     * @return Enum World.Environment either NETHER, NORMAL, or THE_END
     */
    public World.Environment getHunterDimension(){
        // Compared with getHuntedDimension to decide whether the compass can use the live
        // location.
        return hunter.getWorld().getEnvironment();
    }

    /**
     * Return the Bukkit Environment of the hunted
     * @return Enum World.Environment either NETHER, NORMAL, or THE_END
     */
    public World.Environment getHuntedDimension(){
        return hunted.getWorld().getEnvironment();
    }
}
