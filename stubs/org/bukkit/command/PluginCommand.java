// Stand-in for the Bukkit API: what Manhunt and the stand-in server call.
package org.bukkit.command;

public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Runs the executor; when it returns false, the sender gets the usage. */
    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        boolean success = executor.onCommand(sender, this, commandLabel, args);
        // Sent as one message; Bukkit sends usage line by line.
        if (!success)
            sender.sendMessage(usage.replace("<command>", commandLabel));
        return success;
    }
}
