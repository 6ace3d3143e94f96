// Stand-in for a Minecraft server, not a real one: loads the plugin as a server does from
// plugin.yml, then plays its players' actions, one a line, and prints what they receive.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.yaml.snakeyaml.Yaml;

public class MinecraftServer implements Server, PluginManager {
    private final PrintStream out;
    private final Map<World.Environment, World> worlds = new EnumMap<>(World.Environment.class);
    private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
    //by name and by alias
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();
    private final Plugin plugin;

    /** Loads and enables the plugin named by plugin.yml on the class path. */
    @SuppressWarnings("unchecked")
    public MinecraftServer(PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        Bukkit.setServer(this);
        for (World.Environment environment : World.Environment.values())
            worlds.put(environment, new StandInWorld(environment));

        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        Map<String, Map<String, Object>> entries = (Map<String, Map<String, Object>>) description.get("commands");
        for (Map.Entry<String, Map<String, Object>> entry : entries.entrySet()) {
            PluginCommand command = new PluginCommand(entry.getKey(), (String) entry.getValue().get("usage"));
            commands.put(entry.getKey(), command);
            for (Object alias : (List<Object>) entry.getValue().getOrDefault("aliases", Collections.emptyList()))
                commands.put(alias.toString(), command);
        }
        plugin = (Plugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine())
            if (!server.perform(line))
                return;
        server.stop();
    }

    /**
     * Plays one line of input.
     * @return false after stop
     */
    public boolean perform(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("stop")) {
            stop();
            return false;
        }
        if (words[0].equals("join") && words.length == 2) {
            players.put(words[1], new OnlinePlayer(words[1]));
            return true;
        }
        OnlinePlayer p = players.get(words[0]);
        if (p == null || words.length < 2) {
            out.println("No such player or action: " + line);
            return true;
        }
        try {
            act(p, words);
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.println("Could not read: " + line);
        }
        return true;
    }

    private void act(OnlinePlayer p, String[] words) {
        if (words[1].startsWith("/")) {
            String label = words[1].substring(1);
            PluginCommand command = getPluginCommand(label);
            if (command == null)
                p.sendMessage("Unknown command.");
            else
                command.execute(p, label, Arrays.copyOfRange(words, 2, words.length));
            return;
        }
        switch (words[1]) {
            case "move":
                int x = Integer.parseInt(words[2]), y = Integer.parseInt(words[3]);
                p.z = Integer.parseInt(words[4]);
                p.x = x;
                p.y = y;
                break;
            case "portal":
                World to = worlds.get(World.Environment.valueOf(words[2].toUpperCase()));
                callEvent(new PlayerPortalEvent(p, new Location(to, p.x, p.y, p.z)));
                p.world = to;
                break;
            case "click":
                Action action = words.length == 2 ? Action.RIGHT_CLICK_AIR : Action.valueOf(words[2].toUpperCase() + "_CLICK_AIR");
                callEvent(new PlayerInteractEvent(p, action));
                break;
            case "drop":
                ItemStack hand = p.inventory.getItemInMainHand();
                if (hand.getType() == Material.AIR)
                    throw new IllegalArgumentException("nothing in hand");
                p.inventory.slots[0] = null;
                DroppedItem drop = new DroppedItem();
                callEvent(new PlayerDropItemEvent(p, drop));
                out.println(p.name + " dropped " + describe(Collections.singletonList(hand))
                        + (drop.removed ? ", which was removed" : ", which lies on the ground"));
                break;
            case "die":
                List<ItemStack> drops = new ArrayList<>();
                for (ItemStack item : p.inventory)
                    if (item != null)
                        drops.add(item);
                Arrays.fill(p.inventory.slots, null);
                callEvent(new PlayerDeathEvent(p, drops));
                out.println(p.name + " died and drops " + describe(drops));
                break;
            case "respawn":
                callEvent(new PlayerRespawnEvent(p));
                break;
            case "quit":
                callEvent(new PlayerQuitEvent(p));
                players.remove(p.name);
                break;
            case "items":
                out.println(p.name + " holds " + describe(p.inventory));
                break;
            default:
                throw new IllegalArgumentException("unknown action");
        }
    }

    /** Disables the plugin and prints what each online player still holds. */
    public void stop() {
        plugin.onDisable();
        for (OnlinePlayer p : players.values())
            out.println(p.name + " holds " + describe(p.inventory));
    }

    //type, display name, lore, and a compass's lodestone
    private static String describe(Iterable<ItemStack> items) {
        StringBuilder text = new StringBuilder();
        for (ItemStack item : items) {
            if (item == null)
                continue;
            text.append(text.length() == 0 ? "" : ", ").append(item.getType());
            ItemMeta meta = item.getItemMeta();
            if (meta != null && meta.getDisplayName() != null)
                text.append(" \"").append(meta.getDisplayName()).append('"');
            if (meta != null && meta.getLore() != null)
                text.append(' ').append(meta.getLore());
            Location at = meta instanceof CompassMeta ? ((CompassMeta) meta).getLodestone() : null;
            if (at != null)
                text.append(String.format(" -> %s %.0f %.0f %.0f", at.getWorld().getName(), at.getX(), at.getY(), at.getZ()));
        }
        return text.length() == 0 ? "nothing" : text.toString();
    }

    @Override
    public Player getPlayer(String name) {
        // Matches whole names only, ignoring case; Bukkit's server also falls back to an online
        // player whose name starts with the given text, so a shortened name gives null here.
        for (OnlinePlayer p : players.values())
            if (p.name.equalsIgnoreCase(name))
                return p;
        return null;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(players.values());
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found through getMethods; Bukkit also registers a listener's
        // non-public @EventHandler methods.
        for (Method method : listener.getClass().getMethods())
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
                handlers.put(method, listener);
    }

    @Override
    public void callEvent(Event event) {
        for (Map.Entry<Method, Listener> handler : handlers.entrySet())
            if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getKey().invoke(handler.getValue(), event);
                } catch (ReflectiveOperationException e) {
                    // A handler's exception ends the action here as an IllegalStateException,
                    // which perform does not catch; Bukkit logs it and goes on to the remaining
                    // handlers.
                    throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e);
                }
            }
    }

    private static class StandInWorld implements World {
        private final Environment environment;

        StandInWorld(Environment environment) {
            this.environment = environment;
        }

        public String getName() {
            return environment == Environment.NORMAL ? "world" : "world_" + environment.name().toLowerCase();
        }

        public Environment getEnvironment() {
            return environment;
        }
    }

    private class OnlinePlayer implements Player {
        private final String name;
        private final Inventory inventory = new Inventory();
        private World world = worlds.get(World.Environment.NORMAL);
        private int x = 0, y = 64, z = 0;

        OnlinePlayer(String name) {
            this.name = name;
        }

        public String getName() { return name; }

        public void sendMessage(String message) { out.println(name + " <- " + ChatColor.stripColor(message)); }

        public Location getLocation() { return new Location(world, x, y, z); }

        public World getWorld() { return world; }

        public PlayerInventory getInventory() { return inventory; }
    }

    private static class Inventory implements PlayerInventory {
        private final ItemStack[] slots = new ItemStack[36];

        //each into the first empty slot; one item a slot
        public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
            HashMap<Integer, ItemStack> left = new HashMap<>();
            for (int i = 0; i < items.length; i++) {
                // Each item takes a whole empty slot; Bukkit's addItem first tops up matching
                // stacks, so two compatible stacks merge there but fill two slots here.
                int slot = Arrays.asList(slots).indexOf(null);
                if (slot < 0)
                    left.put(i, items[i]);
                else
                    slots[slot] = items[i];
            }
            return left;
        }

        public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
            HashMap<Integer, ItemStack> left = new HashMap<>();
            for (int i = 0; i < items.length; i++) {
                // indexOf uses equals, which ItemStack does not override here, so only the very
                // same object is removed; Bukkit removes by matching item and amount.
                int slot = Arrays.asList(slots).indexOf(items[i]);
                if (slot < 0)
                    left.put(i, items[i]);
                else
                    slots[slot] = null;
            }
            return left;
        }

        public ItemStack getItemInMainHand() {
            // The main hand is fixed at slot 0 here; in Bukkit it is whichever hotbar slot the
            // player has selected.
            return slots[0] == null ? new ItemStack(Material.AIR) : slots[0];
        }

        public Iterator<ItemStack> iterator() {
            return Arrays.asList(slots).iterator();
        }
    }

    private static class DroppedItem implements Item {
        private boolean removed;

        public void remove() {
            removed = true;
        }
    }
}
