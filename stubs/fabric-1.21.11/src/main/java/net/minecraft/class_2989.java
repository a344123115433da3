// Stand-in for Minecraft 1.21.11's ServerAdvancementManager (class_2989): plain, reads data/<namespace>/advancement/<path>.json from the classpath.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Reads each advancement from the classpath when it is first asked for, keeping only its criterion
 * names, where Minecraft loads all advancements from data packs at reload.
 */
public class class_2989 {
    private final Map<class_2960, Optional<class_8779>> loaded = new HashMap<>();

    public class_8779 method_12896(class_2960 id) {
        return loaded.computeIfAbsent(id, class_2989::load).orElse(null);
    }

    private static Optional<class_8779> load(class_2960 id) {
        String file = "data/" + id.method_12836() + "/advancement/" + id.method_12832() + ".json";
        try (InputStream in = class_2989.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) {
                return Optional.empty();
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            List<String> criteria = json.has("criteria") ? List.copyOf(json.getAsJsonObject("criteria").keySet()) : List.of();
            return Optional.of(new class_8779(id, new class_161(criteria)));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
