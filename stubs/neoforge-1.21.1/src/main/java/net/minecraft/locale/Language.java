// Stand-in for Minecraft 1.21.1's Language: en_us, read from every assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.packs.resources.ClasspathResources;

public final class Language {
    private static Language instance;
    private final Map<String, String> table;

    private Language(Map<String, String> table) {
        this.table = table;
    }

    /**
     * Minecraft's getInstance() returns whatever language is currently injected; this stub builds
     * en_us once on the first call and never replaces it.
     */
    public static synchronized Language getInstance() {
        if (instance == null) {
            Map<String, String> table = new HashMap<>();
            ClasspathResources.list("assets", "lang/en_us.json").forEach((path, url) -> {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                        table.put(entry.getKey(), entry.getValue().getAsString());
                    }
                } catch (java.io.IOException exception) {
                    throw new java.io.UncheckedIOException(exception);
                }
            });
            instance = new Language(table);
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return table.getOrDefault(key, key);
    }

    public boolean has(String key) {
        return table.containsKey(key);
    }
}
