package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for Fabric Loader: the mods are the fabric.mod.json files on the class path. */
public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final List<JsonObject> mods = new ArrayList<>();

    private FabricLoader() {
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(in).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static FabricLoader getInstance() { return INSTANCE; }

    /** The config folder under the working directory. */
    public Path getConfigDir() { return Path.of("config").toAbsolutePath(); }

    public List<String> getModIds() { return strings(null, "id"); }

    /** The mixin configs the mods list. */
    public List<String> getMixinConfigs() { return strings(null, "mixins"); }

    /** A new instance of each class the mods list under that entrypoint key. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (String name : strings("entrypoints", key)) {
            try {
                entrypoints.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + name, e);
            }
        }
        return entrypoints;
    }

    /** Each mod's string or string array under member (inside object, where one is named). */
    private List<String> strings(String object, String member) {
        List<String> values = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject holder = object == null ? mod : mod.getAsJsonObject(object);
            JsonElement value = holder == null ? null : holder.get(member);
            if (value == null) continue;
            if (value.isJsonArray()) value.getAsJsonArray().forEach(e -> values.add(e.getAsString()));
            else values.add(value.getAsString());
        }
        return values;
    }
}
