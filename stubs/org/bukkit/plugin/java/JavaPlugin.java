// Stand-in for the Bukkit API: what Manhunt and the stand-in server call.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

/** A plugin's main class; the server creates it from plugin.yml. */
public abstract class JavaPlugin implements Plugin {
    @Override
    public void onEnable() {}

    @Override
    public void onDisable() {}

    /** A command of plugin.yml, by its name or an alias. */
    public PluginCommand getCommand(String name) {
        // Gives any server command; Bukkit's gives only this plugin's.
        return Bukkit.getPluginCommand(name);
    }
}
