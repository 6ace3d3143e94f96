/*
 * Handles four chat commands: a direct message, a reply to it, starting to track a player and
 * stopping. It shares Main's hunters and messageLastSent maps with the event listener, so what a
 * command stores there decides what later events and replies do. The constructor binds itself to
 * every command, and onCommand picks the branch by command name. Messaging records who last wrote
 * to whom, so a later reply can find its target; tracking builds a PlayerTracker, which gives the
 * compass, while untracking takes that compass away before dropping the tracker.
 */
package me.galbevio.manhunt;

import java.util.Arrays;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class commandExecutor implements CommandExecutor {
    private final Main plugin;

    public commandExecutor(Main plugin) {
        this.plugin = plugin;
        // getCommand returns null for a name the plugin does not declare, so a missing declaration
        // throws here, at enable time, instead of failing later.
        Objects.requireNonNull(plugin.getCommand("mhmessage")).setExecutor(this);
        Objects.requireNonNull(plugin.getCommand("mhreply")).setExecutor(this);
        Objects.requireNonNull(plugin.getCommand("mhtrack")).setExecutor(this);
        Objects.requireNonNull(plugin.getCommand("mhuntrack")).setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(command.getName().equalsIgnoreCase("mhmessage")){
            /*
                DM
             */
            if (!(sender instanceof Player)) {
                sender.sendMessage(ChatColor.RED + "You must be a player to issue this command.");
                return true;
            }

            if (args.length < 2) {
                sender.sendMessage(ChatColor.RED + "You must specify a player and a message.");
                // Returning false makes Bukkit show the command's usage text, unlike the true
                // returns, which only show the red message.
                return false;
            }

            // Only online players are matched by name; anyone else gives null.
            Player recipient = Bukkit.getPlayer(args[0]);
            if(recipient == null){
                sender.sendMessage(ChatColor.RED + args[0] + " could not be found.");
                return true;
            }

            if(sender.getName().equals(recipient.getName()))
                sender.sendMessage(ChatColor.YELLOW + "You are messaging yourself.");
            else
                sender.sendMessage(ChatColor.GREEN + "Message was sent to " + recipient.getName() + ".");

            // Everything after the name is the message, so args ["Alex", "see", "you"] send "see
            // you".
            String message = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
            recipient.sendMessage(ChatColor.ITALIC + "[" + sender.getName() + "]: " + ChatColor.GRAY + "" + ChatColor.ITALIC + message);

            //add to hashmap that you replied to the recipient.
            this.plugin.messageLastSent.remove(recipient.getName());
            // The key is the recipient and the value the sender, so after Sam messages Alex,
            // Alex's /mhreply goes to Sam.
            this.plugin.messageLastSent.put(recipient.getName(), sender.getName());

            return true;
        }
        else if(command.getName().equalsIgnoreCase("mhreply")){
            /*
                REPLY
             */
            //nobody has messaged the sender yet, so there is no one to reply to.
            if(!this.plugin.messageLastSent.containsKey(sender.getName())){
                sender.sendMessage(ChatColor.RED + "You haven't messaged anyone yet.");
                return true;
            }

            if (args.length < 1) {
                sender.sendMessage(ChatColor.RED + "You must specify a message.");
                return false;
            }

            // Only a name is stored, so the stored player may have gone offline since and the
            // lookup can give null.
            String recipientName = this.plugin.messageLastSent.get(sender.getName());
            Player recipient = Bukkit.getPlayer(recipientName);
            if(recipient == null){
                sender.sendMessage(ChatColor.RED + recipientName + " could not be found.");
                return true;
            }

            if(sender.getName().equals(recipient.getName()))
                sender.sendMessage(ChatColor.YELLOW + "You are messaging yourself.");
            else
                sender.sendMessage(ChatColor.GREEN + "Message was sent to " + recipient.getName() + ".");

            // Unlike /mhmessage there is no name argument, so all args form the message.
            String message = String.join(" ", Arrays.copyOfRange(args, 0, args.length));
            recipient.sendMessage(ChatColor.ITALIC + "[" + sender.getName() + "]: " + ChatColor.GRAY + "" + ChatColor.ITALIC + message);

            //add to hashmap that you replied to the recipient.
            this.plugin.messageLastSent.remove(recipient.getName());
            // Storing the reverse pair lets the other player reply back, keeping the conversation
            // going in both directions.
            this.plugin.messageLastSent.put(recipient.getName(), sender.getName());

            return true;
        }
        else if(command.getName().equalsIgnoreCase("mhtrack")){
            /*
                TRACKING
             */
            if (!(sender instanceof Player)) {
                sender.sendMessage(ChatColor.RED + "You must be a player to issue this command.");
                return true;
            }

            if (args.length == 0) {
                sender.sendMessage(ChatColor.RED + "You must specify a player to track.");
                return false;
            }

            Player hunted = Bukkit.getPlayer(args[0]);
            if(hunted == null){
                sender.sendMessage(ChatColor.RED + args[0] + " could not be found.");
                return true;
            }

            //Cannot track oneself
            if(sender.getName().equals(hunted.getName())){
                sender.sendMessage(ChatColor.RED + "You cannot track yourself.");
                return true;
            }

            //Player is assigned the hunter role and is already tracking
            if(this.plugin.hunters.containsKey(sender.getName())){
                String huntedName = this.plugin.hunters.get(sender.getName()).hunted.getName();
                sender.sendMessage(ChatColor.RED + "You are already tracking "+huntedName+". Issue /mhu to untrack, then try again.");
                return true;
            }

            //Init the tracker
            PlayerTracker pt = new PlayerTracker((Player)sender, hunted);
            //insert it to map and set hunted
            this.plugin.hunters.put(sender.getName(), pt);
            sender.sendMessage(ChatColor.GREEN + "You are now tracking " + pt.hunted.getName() + ".");
            return true;
        }
        else if(command.getName().equalsIgnoreCase("mhuntrack")){
             /*
                NO LONGER TRACKING
             */
            if (!(sender instanceof Player)) {
                sender.sendMessage(ChatColor.RED + "You must be a player to issue this command.");
                return true;
            }

            if(!this.plugin.hunters.containsKey(sender.getName())){
                sender.sendMessage(ChatColor.RED + "You are not currently tracking anyone.");
                return true;
            }

            String huntedName = this.plugin.hunters.get(sender.getName()).hunted.getName();
            sender.sendMessage(ChatColor.YELLOW + "You are no longer tracking " + huntedName + ".");
            // The compass is taken before the entry is removed, because the tracker can no longer
            // be reached through the map afterwards.
            this.plugin.hunters.get(sender.getName()).takeCompassFromHunter();
            this.plugin.hunters.remove(sender.getName());
            return true;
        }
        // Reached only for a command name none of the branches above handles.
        return false;
    }
}
