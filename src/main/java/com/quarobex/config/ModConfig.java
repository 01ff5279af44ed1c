/*
 * Keeps the mod's tunable numbers in one shared instance, read lazily from a pretty-printed JSON
 * file named after the mod id in the loader's config directory. Callers change the public fields
 * in place, and save writes the whole instance back to that same path, creating the directory
 * first.
 */
package com.quarobex.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quarobex.QuaroBexMod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Settings kept as JSON in the loader's config directory. The file is read on the first
 * getInstance call; without one the defaults below stand.
 */
public class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static ModConfig instance;
    
    public int searchRadius = 32;
    public int updateIntervalTicks = 40;
    public float darkeningIntensity = 0.07f;
    public float glowIntensity = 1.0f;
    
    public static synchronized ModConfig getInstance() {
        if (instance == null) {
            instance = new ModConfig();
            Path file = file();
            if (Files.exists(file)) {
                try {
                    // Gson builds the object through the no-argument constructor, so a key missing
                    // from the file keeps the default written on its field.
                    instance = GSON.fromJson(Files.readString(file), ModConfig.class);
                } catch (IOException e) {
                    // On a read error the default instance made above stays, and later calls
                    // return it without trying the file again.
                    QuaroBexMod.LOGGER.error("Could not read " + file, e);
                }
            }
        }
        return instance;
    }
    
    public void save() {
        Path file = file();
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(this));
        } catch (IOException e) {
            QuaroBexMod.LOGGER.error("Could not write " + file, e);
        }
    }
    
    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve(QuaroBexMod.MOD_ID + ".json");
    }
}
