// Stand-in for the Bukkit API: what Manhunt and the stand-in server call.
package org.bukkit.plugin;

public interface Plugin {
    void onEnable();

    void onDisable();
}
