// Stand-in for the Bukkit API: what Manhunt and the stand-in server call.
package org.bukkit.command;

public interface CommandSender {
    String getName();

    void sendMessage(String message);
}
