/*
 * Drives the Manhunt plugin through MinecraftServer with text lines and checks the lines printed
 * back; each line is a player name followed by an action or a slash command. start runs before
 * every test, so each test begins on a fresh server with hunter and runner joined. play empties
 * the shared output buffer first, so each call returns only what its own lines printed.
 */
package me.galbevio.manhunt;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.MinecraftServer;

/** Each test loads the plugin in the stand-in server and plays its players' lines. */
class ManhuntTest {
    /**
     * How MinecraftServer.describe prints the tracking compass: type, quoted display name, lore
     * list, then the arrow before its lodestone. Tests append the world name and the rounded
     * coordinates, as in world 7 64 9.
     */
    private static final String COMPASS = "COMPASS \"runner tracker\" [Manhunt Compass] -> ";
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private MinecraftServer server;

    @BeforeEach
    void start() throws Exception {
        // A new server per test also replaces the one Bukkit holds, so Bukkit.getPlayer below
        // finds this test's players.
        server = new MinecraftServer(new PrintStream(out, true));
        play("join hunter", "join runner");
    }

    private String play(String... lines) {
        out.reset();
        for (String line : lines)
            server.perform(line);
        return out.toString();
    }

    /**
     * Splitting on \R accepts any line break, and contains compares whole lines, so an expected
     * line that is only part of a longer printed line fails.
     */
    private static void assertHas(String output, String... lines) {
        for (String line : lines)
            assertTrue(Arrays.asList(output.split("\\R")).contains(line), line + " is not in:\n" + output);
    }

    //a player who holds dirt in the main hand
    private void joinHoldingDirt(String name) {
        play("join " + name);
        // The dirt arrives before any compass, so it fills slot 0, the main hand, and a later
        // compass goes to another slot; clicks and drops then act on the dirt.
        Bukkit.getPlayer(name).getInventory().addItem(new ItemStack(Material.DIRT));
    }

    @Test
    void messageAndReply() {
        // In order: a reply before any message, a message with no text (usage line), an unknown
        // target, a delivered message, and a reply that goes back to the last sender.
        String output = play("runner /mhreply hi", "runner /mhmessage hunter", "runner /mhmessage ghost hi",
                "runner /mhmessage hunter see you", "hunter /mhreply on my way");
        assertHas(output, "runner <- You haven't messaged anyone yet.", "runner <- /mhmessage <player> <message>",
                "runner <- ghost could not be found.", "hunter <- [runner]: see you", "runner <- [hunter]: on my way");
    }

    @Test
    void trackGivesOneCompassAimedAtHunted() {
        // The runner moves first, so the first successful track already aims at 7 64 9; the
        // repeated track is refused, and the whole-line check proves one compass only.
        String output = play("runner move 7 64 9", "hunter /mht hunter", "hunter /mht ghost", "hunter /mhtrack runner",
                "hunter /mht runner", "hunter items");
        assertHas(output, "hunter <- You cannot track yourself.", "hunter <- ghost could not be found.",
                "hunter <- You are now tracking runner.",
                "hunter <- You are already tracking runner. Issue /mhu to untrack, then try again.",
                "hunter holds " + COMPASS + "world 7 64 9");
    }

    @Test
    void untrackTakesCompassAndTracker() {
        String output = play("hunter /mht runner", "hunter /mhuntrack", "hunter items", "hunter /mhu");
        assertHas(output, "hunter <- You are no longer tracking runner.", "hunter holds nothing",
                "hunter <- You are not currently tracking anyone.");
    }

    @Test
    void rightClickPointsAtHuntedOrWhereLastSeen() {
        joinHoldingDirt("other");
        // A left click leaves the compass at 0 64 0, and a right click moves it to 100 64 -20. The
        // runner then leaves through a portal from 300 64 50 and moves on in the nether, and the
        // hunter's click keeps 300 64 50.
        String output = play("hunter /mht runner", "other /mht runner", "runner move 100 64 -20",
                "hunter click left", "hunter items", "other click", "other items", "hunter click", "hunter items",
                "runner move 300 64 50", "runner portal nether", "runner move 5 70 5", "hunter click", "hunter items");
        assertHas(output, "hunter holds " + COMPASS + "world 0 64 0", "other holds DIRT, " + COMPASS + "world 0 64 0",
                "hunter <- Compass is now pointing to runner.", "hunter holds " + COMPASS + "world 100 64 -20",
                "hunter <- Compass is pointing to where runner was last seen.", "hunter holds " + COMPASS + "world 300 64 50");
        // other holds dirt in its hand, so its click draws no compass message.
        assertFalse(output.contains("other <- Compass"));
        //still apart when the hunted goes on to a third dimension, together when the hunter follows
        output = play("runner portal the_end", "hunter click", "hunter portal the_end", "hunter click", "hunter items");
        assertHas(output, "hunter <- Compass is pointing to where runner was last seen.",
                "hunter holds " + COMPASS + "world_the_end 5 70 5");
    }

    @Test
    void droppedCompassComesBack() {
        joinHoldingDirt("other");
        // Only the hunter's dropped compass is removed and handed back; the dirt other drops stays
        // on the ground, with no message.
        String output = play("hunter /mht runner", "other /mht runner", "hunter drop", "hunter items", "other drop");
        assertHas(output, "hunter dropped " + COMPASS + "world 0 64 0, which was removed",
                "hunter <- In order to get rid of the compass, issue /mhu.", "hunter holds " + COMPASS + "world 0 64 0",
                "other dropped DIRT, which lies on the ground");
        assertFalse(output.contains("other <- In order"));
    }

    @Test
    void compassIsKeptThroughDeath() {
        play("hunter /mht runner");
        Bukkit.getPlayer("hunter").getInventory().addItem(new ItemStack(Material.DIRT));
        // The death line lists only DIRT, so the compass stays out of the drops and is held again
        // after respawn.
        String output = play("hunter die", "hunter respawn", "hunter items");
        assertHas(output, "hunter died and drops DIRT", "hunter holds " + COMPASS + "world 0 64 0");
    }

    @Test
    void quitOfHuntedStopsTracking() {
        String output = play("hunter /mht runner", "runner quit", "hunter items", "hunter /mhu");
        assertHas(output, "hunter <- runner left. To track someone else, issue /mht <player>", "hunter holds nothing",
                "hunter <- You are not currently tracking anyone.");
    }

    @Test
    void disableTakesCompasses() {
        assertHas(play("hunter /mht runner", "stop"), "hunter holds nothing");
    }
}
