// Stand-in for the Bukkit API: what Manhunt and the stand-in server call.
package org.bukkit;

public interface World {
    String getName();

    Environment getEnvironment();

    enum Environment {
        NORMAL, NETHER, THE_END
    }
}
