package net.minecraft;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/** Stand-in for Minecraft's Text: translatable text, resolved from each mod's assets/<id>/lang/en_us.json. */
public class class_2561 {
    private static Map<String, String> english;
    private final String key;

    private class_2561(String key) { this.key = key; }

    public static class_2561 method_43471(String key) { return new class_2561(key); }

    /** The English text, or the key where no language file has it, as the game shows it. */
    public String getString() {
        return english().getOrDefault(key, key);
    }

    private static synchronized Map<String, String> english() {
        if (english == null) {
            english = new HashMap<>();
            for (String id : FabricLoader.getInstance().getModIds()) {
                InputStream in = class_2561.class.getResourceAsStream("/assets/" + id + "/lang/en_us.json");
                if (in == null) continue;
                JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .entrySet().forEach(e -> english.put(e.getKey(), e.getValue().getAsString()));
            }
        }
        return english;
    }

    @Override
    public String toString() { return getString(); }
}
