package com.quarobex;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import com.quarobex.config.ModConfig;
import com.quarobex.diamond.DiamondFinder;
import com.quarobex.light.DynamicLightHandler;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;

/** The jobs, driven through the stand-in game's commands; each test builds its own spot of the world. */
class JobsTest {
    /**
     * Static, so the game starts once, when the class loads, and keeps its world between tests.
     */
    private static final Game game = Game.start();

    /** Runs the commands and returns all they showed. */
    private static String run(String... commands) {
        StringBuilder out = new StringBuilder();
        // The newline after each command's output lets assertions such as "rebuild: 0\n" match a
        // whole count at the end of a line.
        for (String command : commands) out.append(game.run(command)).append('\n');
        return out.toString();
    }

    @BeforeEach
    void leaveWorldWithDefaults() {
        // Leaving and then one tick turns the finder off and drops its light sources, as
        // leavingOrStoppingClearsEverything checks, so no test inherits another's toggle.
        run("leave", "tick 1");
        // Tests change the shared singleton directly or through the settings screen; these are the
        // same values as the field defaults in ModConfig.
        ModConfig config = ModConfig.getInstance();
        config.searchRadius = 32;
        config.updateIntervalTicks = 40;
        config.darkeningIntensity = 0.07f;
        config.glowIntensity = 1.0f;
    }

    @Test
    void loadRegistersKeyAndHandlers() {
        assertTrue(KeyBindingHelper.BINDINGS.stream().anyMatch(k -> k.translationKey.equals("key.find-diamonds.toggle") && k.code == 71));
        assertFalse(ClientTickEvents.END_CLIENT_TICK.handlers().isEmpty());
        assertFalse(ClientLifecycleEvents.CLIENT_STOPPING.handlers().isEmpty());
    }

    @Test
    void toggleShowsTextAndSchedulesRebuildPasses() {
        String on = run("join 0 64 0", "key G", "tick 1");
        assertTrue(on.contains("[action bar] Diamond finder enabled"), on);
        // One pass schedules 25 by 25 by 17 sections, 10625 in all, and the first pass comes on
        // the first tick after the toggle.
        assertTrue(on.contains("scheduled for rebuild: " + 25 * 25 * 17), on);
        assertTrue(run("tick 8").contains("rebuild: 0\n"));
        // The passes at 30, 20, 10 and 0 ticks left
        assertTrue(run("tick 1").contains("rebuild: " + 25 * 25 * 17));
        // Ticks 11 to 40 hold three passes, at ticks 20, 30 and 40, for 31875 sections; with those
        // on ticks 1 and 10 that makes five.
        assertTrue(run("tick 30").contains("rebuild: " + 3 * 25 * 25 * 17));
        assertTrue(run("tick 10").contains("rebuild: 0\n"));
        assertTrue(run("key G", "tick 1").contains("[action bar] Diamond finder disabled"));
    }

    @Test
    void scanFindsExposedDiamondsAndMarksThem() {
        run("fill 1000 40 1000 1040 63 1040 stone",
            "fill 1005 63 1005 1005 63 1005 diamond_ore",          // under open air
            "fill 1010 50 1010 1010 50 1010 deepslate_diamond_ore", // beside a cave
            "fill 1011 50 1010 1011 50 1010 air",
            "fill 1015 50 1015 1015 50 1015 diamond_ore",          // buried
            "fill 1020 50 1020 1020 50 1020 diamond_ore",          // touching water
            "fill 1020 51 1020 1020 51 1020 water",
            "fill 1038 63 1005 1038 63 1005 diamond_ore");         // 33 blocks away
        // Nothing is found through tick 39; the first scan lands on the 40th tick after the
        // toggle.
        assertTrue(run("join 1005 64 1005", "key G", "tick 39").contains("particles: 0 blocks"));
        String found = run("tick 1");
        // The ore at 1015 is left out because stone covers all six sides, and so is the ore at
        // 1038, which is 33 blocks along x from the player and past the radius of 32; water beside
        // an ore counts as exposing it.
        assertEquals(Set.of(new class_2338(1005, 63, 1005), new class_2338(1010, 50, 1010), new class_2338(1020, 50, 1020)),
            DiamondFinder.getExposedDiamonds());
        assertTrue(found.contains("particles: 3 blocks"), found);
        assertTrue(found.contains("end_rod at 1005 63 1005") && found.contains("end_rod at 1010 50 1010")
            && found.contains("end_rod at 1020 50 1020"), found);
        assertTrue(run("key G", "tick 1").contains("particles: 0 blocks"));
    }

    @Test
    void glowFallsOffAndStopsAtStone() {
        run("fill 1980 60 1980 2020 63 2020 stone",
            "fill 2000 63 2000 2000 63 2000 diamond_ore",
            "fill 2003 64 1999 2005 66 2001 stone",   // a sealed pocket 4 blocks away
            "fill 2004 65 2000 2004 65 2000 air");
        // The light reaches five sections, rebuilt once beside the toggle's five passes.
        assertTrue(run("join 2000 64 2000", "key G", "tick 50").contains("rebuild: " + (5 * 25 * 25 * 17 + 5)));
        // Glow drops by one per step of taxicab distance from the ore: 14 at the ore, 13 one above
        // it, and 10 at 2000 65 2002, which is 2 up and 2 along z.
        assertTrue(run("light 2000 63 2000").contains("block 14"));
        assertTrue(run("light 2000 64 2000").contains("block 13"));
        assertTrue(run("light 2000 65 2002").contains("block 10"));
        // The air pocket is only six steps from the ore, yet it gets 0 because stone walls it in.
        assertTrue(run("light 2004 65 2000").contains("block 0,"));
        ModConfig.getInstance().glowIntensity = 0.5f;
        // Toggling off and on rebuilds the glow at the new intensity; 0.5 brings the ore's 14 down
        // to 7.
        run("key G", "tick 1", "key G", "tick 50");
        assertTrue(run("light 2000 63 2000").contains("block 7,"));
    }

    @Test
    void darkensTheWorldOnlyWhileEnabled() {
        run("fill 3000 60 3000 3040 63 3040 stone", "fill 3000 63 3000 3000 63 3000 diamond_ore",
            "fill 3030 64 3030 3030 64 3030 lava");
        String own = "sky 15, block 0, base 15, luminance 0";
        assertTrue(run("join 3000 64 3000", "light 3030 64 3020").contains(own));
        run("key G", "tick 50");
        // While the finder is on, lava's state reports luminance 13 instead of the 15 its block
        // gives.
        assertEquals(13, class_2246.field_10164.method_9564().method_26213());
        assertTrue(run("light 3030 64 3020").contains("sky 13, block 0, base 13, luminance 0"));
        assertTrue(run("light 3000 64 3000").contains("sky 13, block 13, base 13, luminance 13"));
        // Full darkening blacks out all but the glow; none leaves the world as it is.
        ModConfig.getInstance().darkeningIntensity = 1.0f;
        // The new intensity shows on the next query without a toggle.
        assertTrue(run("light 3030 64 3020").contains("sky 0, block 0, base 0, luminance 0"));
        assertTrue(run("light 3000 64 3000").contains("sky 13, block 13, base 13, luminance 13"));
        ModConfig.getInstance().darkeningIntensity = 0f;
        assertTrue(run("light 3030 64 3020").contains(own));
        run("key G", "tick 1");
        // Turning the finder off gives lava back its 15, and light everywhere matches the
        // untouched values again.
        assertEquals(15, class_2246.field_10164.method_9564().method_26213());
        assertTrue(run("light 3030 64 3020").contains(own));
        assertTrue(run("light 3000 64 3000").contains(own));
    }

    @Test
    void leavingOrStoppingClearsEverything() {
        run("fill 4000 60 4000 4010 63 4010 stone", "fill 4000 63 4000 4000 63 4000 diamond_ore");
        run("join 4000 64 4000", "key G", "tick 50");
        assertTrue(DynamicLightHandler.hasLightSources());
        run("leave", "tick 1", "join 4000 64 4000");
        assertFalse(DiamondFinder.isEnabled());
        assertFalse(DynamicLightHandler.hasLightSources());
        assertTrue(run("tick 50").contains("particles: 0 blocks"));
        assertTrue(run("light 4000 64 4000").contains("sky 15, block 0"));

        run("key G", "tick 50");
        // Calls each registered stopping handler directly with the client singleton, as the game
        // would on shutdown.
        ClientLifecycleEvents.CLIENT_STOPPING.handlers().forEach(h -> h.onClientStopping(class_310.method_1551()));
        assertFalse(DiamondFinder.isEnabled());
        assertFalse(DynamicLightHandler.hasLightSources());
    }

    @Test
    void settingsScreenSavesToConfigAndItsFile() throws Exception {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("find-diamonds.json");
        // Deleted first so the later exists check sees only what this test saves.
        Files.deleteIfExists(file);
        String screen = run("config");
        // Entries are numbered in screen order; the glow slider works in percent, 100 standing for
        // a glowIntensity of 1.0.
        assertTrue(screen.contains("0: Search radius = 32 (field 8..64") && screen.contains("3: Glow = 100 (slider 10..200"), screen);

        // A radius of 100 lies outside the field's 8..64, so the screen refuses the whole save:
        // even the valid glow of 50 never reaches the config, and no file is written.
        assertTrue(run("set 3 50", "set 0 100", "save").contains("Cannot save: Search radius = 100"));
        assertEquals(1.0f, ModConfig.getInstance().glowIntensity);
        assertFalse(Files.exists(file));

        // With 16 in range every save consumer runs and the file is written, the glow of 50
        // becoming 0.5f.
        assertTrue(run("set 0 16", "save").contains("saved"));
        // A plain Gson reads the file back, so its values must match those of the live singleton.
        ModConfig saved = new Gson().fromJson(Files.readString(file), ModConfig.class);
        for (ModConfig config : new ModConfig[] {ModConfig.getInstance(), saved}) {
            assertEquals(16, config.searchRadius);
            assertEquals(0.5f, config.glowIntensity);
        }

        run("fill 5000 60 5000 5030 63 5030 stone", "fill 5010 63 5000 5010 63 5000 diamond_ore",
            "fill 5020 63 5000 5020 63 5000 diamond_ore");
        run("join 5000 64 5000", "key G", "tick 40");
        // With the saved radius of 16, the ore 10 blocks away is found and the one 20 blocks away
        // is not.
        assertEquals(Set.of(new class_2338(5010, 63, 5000)), DiamondFinder.getExposedDiamonds());
    }
}
