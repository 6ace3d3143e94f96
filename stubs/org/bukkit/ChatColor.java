// Stand-in for the Bukkit API: what Manhunt and the stand-in server call.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), RED('c'), YELLOW('e'), GRAY('7'), ITALIC('o');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    /**
     * Null throws here; Bukkit's stripColor returns null.
     */
    public static String stripColor(String input) {
        return input.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
    }
}
