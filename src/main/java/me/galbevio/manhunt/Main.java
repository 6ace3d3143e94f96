package me.galbevio.manhunt;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds tracking and reply state in memory only. Both maps are keyed by player name, not by player
 * object.
 */
public class Main extends JavaPlugin {
    //Map<hunterName, PlayerTracker>
    public HashMap<String, PlayerTracker> hunters = new HashMap<>();
    //Map<currentPlayer, lastAskerName>
    public HashMap<String, String> messageLastSent = new HashMap<>();

    /**
     * Find all PlayerTrackers that are related to player p by
     * looking who is hunting who. There could be more than one
     * hunter that is interested in p, ex: two players hunting
     * the same player. This way, we can remove compass from
     * inventory in a much more straightforward way.
     *
     * @param p Player to find trackers of
     * @return ArrayList of PlayerTracker objects
     */
    public ArrayList<PlayerTracker> getPlayerTrackers(Player p){
        // If p is a hunter, p's own tracker is added first, so index 0 belongs to p. The quit
        // handler relies on that order. A player cannot track himself, so no tracker is added
        // twice.
        ArrayList<PlayerTracker> ptList = new ArrayList<>();

        //is player p a hunter?
        if(hunters.containsKey(p.getName()))
            ptList.add(hunters.get(p.getName()));

        //look through values for players hunting player p
        for(PlayerTracker pt : hunters.values())
            if(p.getName().equals(pt.hunted.getName()))
                ptList.add(pt);

        return ptList;
    }

    @Override
    public void onEnable() {
        //command executor
        new commandExecutor(this);
        //listener
        new eventListener(this);
    }

    @Override
    public void onDisable() {
        //takes away compass when the plugin is disabled
        for(Player p : Bukkit.getOnlinePlayers()){
            // Only online players who are hunters lose their compass. The loop walks the online
            // players, not the map, so removing map entries inside it is allowed.
            if (!hunters.containsKey(p.getName()))
                continue;

            PlayerTracker pt = hunters.get(p.getName());
            pt.takeCompassFromHunter();
            hunters.remove(p.getName());
        }
    }
}
