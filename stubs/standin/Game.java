/*
 * Runs the main, then the client, entrypoints that the mods' fabric.mod.json files list, then runs
 * one typed command per line until quit or the end of input, and fires the client-stopping
 * handlers once at the end.
 */
package standin;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.shedaniel.clothconfig2.api.IntEntry;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1944;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;

/**
 * Stand-in for the game that hosts the mod: loads the mods as Fabric Loader does (entrypoints from
 * fabric.mod.json, mixins applied by the agent), then runs typed commands, one a line.
 */
public class Game {
    static final String USAGE = "usage: fill X1 Y1 Z1 X2 Y2 Z2 BLOCK | join X Y Z | leave | key G | tick N"
        + " | light X Y Z | config | set I VALUE | save | quit (BLOCK: air, stone, diamond_ore, deepslate_diamond_ore, water, lava)";
    private static Game instance;

    private final class_310 client = class_310.method_1551();
    private final class_638 world = new class_638();
    private final List<ModMenuApi> modMenus;
    private ClothConfigScreen screen;

    private Game() {
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        modMenus = loader.getEntrypoints("modmenu", ModMenuApi.class);
    }

    /** The one game of this JVM, loaded on the first call. */
    public static synchronized Game start() {
        if (instance == null) instance = new Game();
        return instance;
    }

    public static void main(String[] args) throws IOException {
        Game game = start();
        System.out.println(USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String out = game.run(line);
            if (!out.isEmpty()) System.out.println(out);
        }
        ClientLifecycleEvents.CLIENT_STOPPING.handlers().forEach(h -> h.onClientStopping(game.client));
    }

    /** Runs one command and returns what the game shows. */
    public String run(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            switch (w[0]) {
                case "": return "";
                case "fill": return fill(w);
                case "join": return join(number(w, 1), number(w, 2), number(w, 3));
                case "leave":
                    client.field_1687 = null;
                    client.field_1724 = null;
                    return "back to the title screen";
                case "key": return key(w[1]);
                case "tick": return tick(number(w, 1));
                case "light": return light(new class_2338(number(w, 1), number(w, 2), number(w, 3)));
                case "config": return config();
                case "set":
                    if (screen == null) return "open the settings with config first";
                    IntEntry entry = screen.entries().get(number(w, 1));
                    entry.setValue(number(w, 2));
                    return entry.toString();
                case "save":
                    if (screen == null) return "open the settings with config first";
                    String refused = screen.save();
                    return refused == null ? "saved" : refused;
                default: return USAGE;
            }
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            return USAGE;
        }
    }

    private static int number(String[] w, int i) { return Integer.parseInt(w[i]); }

    private String fill(String[] w) {
        class_2248 block = class_2246.BY_NAME.get(w[7]);
        if (block == null) return USAGE;
        int count = 0;
        for (int x = Math.min(number(w, 1), number(w, 4)); x <= Math.max(number(w, 1), number(w, 4)); x++)
            for (int y = Math.min(number(w, 2), number(w, 5)); y <= Math.max(number(w, 2), number(w, 5)); y++)
                for (int z = Math.min(number(w, 3), number(w, 6)); z <= Math.max(number(w, 3), number(w, 6)); z++, count++)
                    world.setBlock(x, y, z, block);
        return count + " blocks of " + block.name;
    }

    private String join(int x, int y, int z) {
        if (client.field_1724 == null) client.field_1724 = new class_746(new class_2338(x, y, z));
        else client.field_1724.moveTo(new class_2338(x, y, z));
        // Each join puts back the same world object, so blocks filled before a leave are still
        // there; the game builds a new ClientWorld for each join.
        client.field_1687 = world;
        return "in the world at " + x + " " + y + " " + z;
    }

    /** Letters by their GLFW codes, which are their upper-case character codes. */
    private String key(String key) {
        if (key.length() != 1 || !Character.isLetter(key.charAt(0))) return USAGE;
        if (client.field_1687 == null) return "on the title screen " + key + " does nothing";
        int code = Character.toUpperCase(key.charAt(0));
        for (class_304 binding : KeyBindingHelper.BINDINGS) {
            if (binding.code == code) binding.press();
        }
        return "";
    }

    /** Ticks the renderer, then the end-of-tick handlers, and reports what those ticks showed. */
    private String tick(int n) {
        for (int i = 0; i < n; i++) {
            client.field_1769.method_3252();
            ClientTickEvents.END_CLIENT_TICK.handlers().forEach(h -> h.onEndTick(client));
        }
        List<String> out = new ArrayList<>();
        if (client.field_1724 != null) {
            out.addAll(client.field_1724.shown);
            client.field_1724.shown.clear();
        }
        out.add("sections scheduled for rebuild: " + client.field_1769.scheduled.size());
        client.field_1769.scheduled.clear();
        Map<String, Integer> particles = new TreeMap<>();
        world.particles.forEach(p -> particles.merge(p, 1, Integer::sum));
        world.particles.clear();
        out.add("particles: " + particles.size() + " blocks");
        particles.forEach((p, count) -> out.add("  " + count + " x " + p));
        return String.join("\n", out);
    }

    private String light(class_2338 pos) {
        if (client.field_1687 == null) return "not in a world";
        return "sky " + world.method_8314(class_1944.field_9284, pos) + ", block " + world.method_8314(class_1944.field_9282, pos)
            + ", base " + world.method_22335(pos, 0) + ", luminance " + world.method_8317(pos);
    }

    private String config() {
        List<String> out = new ArrayList<>();
        for (ModMenuApi modMenu : modMenus) {
            // Each settings screen opens with a null parent, where Mod Menu passes its own screen;
            // with several mods, set and save reach only the last screen built.
            screen = (ClothConfigScreen) modMenu.getModConfigScreenFactory().create(null);
            out.add(screen.toString());
        }
        return out.isEmpty() ? "no mod has settings" : String.join("\n", out);
    }
}
