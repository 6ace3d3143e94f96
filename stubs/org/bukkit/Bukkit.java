// Stand-in for the Bukkit API: what Manhunt and the stand-in server call.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private static Server server;

    private Bukkit() {}

    public static void setServer(Server server) {
        // Bukkit throws once a server is already set; this stub silently replaces it instead.
        Bukkit.server = server;
    }

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static PluginCommand getPluginCommand(String name) {
        return server.getPluginCommand(name);
    }
}
