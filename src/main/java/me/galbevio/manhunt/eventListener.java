package me.galbevio.manhunt;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Registers itself on construction. Every handler looks trackers up by player name.
 */
public class eventListener implements Listener {
    private final Main plugin;

    public eventListener(Main plugin) {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event){
        Player p = event.getPlayer();
        //player is not hunter role
        if(!this.plugin.hunters.containsKey(p.getName()))
            return;

        PlayerTracker pt = this.plugin.hunters.get(p.getName());
        // Any interaction while holding the compass passes this check, but only right clicks
        // refresh it below.
        ItemMeta holding = p.getInventory().getItemInMainHand().getItemMeta();
        //If player is not holding the compass
        if(holding == null || holding.getLore() == null || !holding.getLore()
                .contains(pt.compassLore))
            return;

        //If it's rightclick action (block or air)
        if(event.getAction().equals(Action.RIGHT_CLICK_AIR) || event.getAction().equals(Action.RIGHT_CLICK_BLOCK)){
            // Passing null makes the tracker search the inventory. False means no compass was
            // found there.
            if(pt.setCompassToHunted(null)){
                if(pt.onSameDimension) {
                    pt.hunter.sendMessage(ChatColor.GREEN + "Compass is now pointing to " + pt.hunted.getName() + ".");
                }
                else {
                    pt.hunter.sendMessage(ChatColor.YELLOW + "Compass is pointing to where " + pt.hunted.getName() + " was last seen.");
                }
            }
            else {
                pt.hunter.sendMessage(ChatColor.RED + "Could not track " + pt.hunted.getName() + ". Player might be on other dimension.");
            }
        }
    }

    @EventHandler
    public void onPlayerPortal(PlayerPortalEvent event){
        Player p = event.getPlayer();

        // Collects the trackers where p is hunter or hunted, with p's own tracker first.
        ArrayList<PlayerTracker> ptList = this.plugin.getPlayerTrackers(p);

        //player is neither hunting nor being hunted
        if(ptList.isEmpty())
            return;

        //do this for each tracker that player p is part of
        for(PlayerTracker pt : ptList){
            //are they on same dimension before the portal is used?
            if(pt.getHunterDimension().equals(pt.getHuntedDimension())) {
                // The event fires before the teleport, so both dimensions are still the pre-portal
                // ones. If the two share a dimension, any portal use separates them, and the
                // hunted's current spot is saved for the compass.
                pt.onSameDimension = false;
                //remember where the hunted was last seen in this dimension
                Location huntedLoc = pt.hunted.getLocation();
                switch (pt.getHuntedDimension()){
                    case NORMAL:
                        pt.huntedLastSeen.set(0, huntedLoc);
                        break;
                    case NETHER:
                        pt.huntedLastSeen.set(1, huntedLoc);
                        break;
                    case THE_END:
                        pt.huntedLastSeen.set(2, huntedLoc);
                        break;
                }
            }
            else{
                //together again only if the portal leads to the other player's dimension
                World.Environment otherDimension = p.getName().equals(pt.hunter.getName()) ? pt.getHuntedDimension() : pt.getHunterDimension();
                // Example: the hunter is in NETHER and the hunted in NORMAL. When the hunted
                // passes through to NETHER, they are together again. Any other destination leaves
                // the flag false.
                pt.onSameDimension = event.getTo().getWorld().getEnvironment().equals(otherDimension);
            }
        }
    }

    @EventHandler
    public void onPlayerDrop(PlayerDropItemEvent event){
        Player p = event.getPlayer();
        //player is not hunter role
        if(!this.plugin.hunters.containsKey(p.getName()))
            return;

        // The dropped item has already left the inventory. If no marked item remains, the drop is
        // treated as the compass: the dropped entity is removed and a fresh compass is given.
        PlayerTracker pt = this.plugin.hunters.get(p.getName());
        //if compass exists in inventory, do nothing
        if(pt.getCompassFromInventory() != null)
            return;

        //else, remove item from world and give a new compass
        event.getItemDrop().remove();
        pt.giveCompass();
        //also warn player
        p.sendMessage(ChatColor.RED + "In order to get rid of the compass, issue /mhu.");
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event){
        Player p = event.getEntity();
        //player is not hunter role
        if(!this.plugin.hunters.containsKey(p.getName()))
            return;

        // Removing the compass from the death drops keeps it out of the world. The respawn handler
        // hands out a new one.
        PlayerTracker pt = this.plugin.hunters.get(p.getName());
        pt.takeCompassFromDrop(event.getDrops());
    }

    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event){
        Player p = event.getPlayer();
        //player is not hunter role
        if(!this.plugin.hunters.containsKey(p.getName()))
            return;

        PlayerTracker pt = this.plugin.hunters.get(p.getName());
        // The new compass starts at the hunted's current location, as it does at creation.
        pt.giveCompass();
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event){
        Player p = event.getPlayer();

        // ptList is its own list, so removing map entries in the loop below does not disturb the
        // iteration.
        ArrayList<PlayerTracker> ptList = this.plugin.getPlayerTrackers(p);

        //player is neither hunting nor being hunted
        if(ptList.isEmpty())
            return;

        //remove compass from first in list
        if(ptList.get(0).hunter.getName().equals(p.getName())) {
            // Index 0 is the quitter's own tracker only when the quitter is a hunter, because
            // getPlayerTrackers puts it first.
            ptList.get(0).takeCompassFromHunter();
            this.plugin.hunters.remove(ptList.get(0).hunter.getName());
        }

        //do this for each tracker that player p is part of
        for(PlayerTracker pt : ptList){
            //notify hunter that player p left
            pt.hunter.sendMessage(ChatColor.RED + pt.hunted.getName() + " left. To track someone else, issue /mht <player>");

            //take compass
            pt.takeCompassFromHunter();
            //remove from hashmap
            this.plugin.hunters.remove(pt.hunter.getName());
        }
    }
}
