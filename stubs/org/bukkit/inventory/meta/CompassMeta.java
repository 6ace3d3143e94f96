// Stand-in for the Bukkit API: what Manhunt and the stand-in server call.
package org.bukkit.inventory.meta;

import org.bukkit.Location;

public interface CompassMeta extends ItemMeta {
    Location getLodestone();

    void setLodestone(Location lodestone);

    void setLodestoneTracked(boolean tracked);
}
