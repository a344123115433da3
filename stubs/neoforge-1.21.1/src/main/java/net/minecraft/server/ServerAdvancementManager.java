// Stand-in for Minecraft 1.21.1's ServerAdvancementManager: the advancements read from data/*/advancement/*.json on the classpath.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ClasspathResources;

public class ServerAdvancementManager {
    private Map<ResourceLocation, AdvancementHolder> advancements = Map.of();

    public void reload() {
        Map<ResourceLocation, AdvancementHolder> loaded = new HashMap<>();
        ClasspathResources.list("data", ".json").forEach((path, url) -> {
            String[] parts = path.split("/", 4);
            if (parts.length == 4 && parts[2].equals("advancement")) {
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath(parts[1], parts[3].substring(0, parts[3].length() - 5));
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    List<String> criteria = List.copyOf(json.getAsJsonObject("criteria").keySet());
                    JsonObject title = json.has("display") ? json.getAsJsonObject("display").getAsJsonObject("title") : null;
                    // Only the criteria names and display title are kept; Minecraft also loads
                    // parents, requirements, rewards and the rest of the display.
                    loaded.put(id, new AdvancementHolder(id, new Advancement(title == null ? Component.literal(id.toString())
                            : title.has("translate") ? Component.translatable(title.get("translate").getAsString())
                            : Component.literal(title.get("text").getAsString()), criteria)));
                } catch (IOException exception) {
                    throw new UncheckedIOException(exception);
                }
            }
        });
        advancements = loaded;
    }

    public AdvancementHolder get(ResourceLocation id) {
        return advancements.get(id);
    }
}
