// Stand-in for Minecraft 1.21.11's Registry (class_2378): plain, a map from ids to values, with tags the host or data files fill.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> byValue = new IdentityHashMap<>();
    private final Map<class_2960, Set<String>> tags = new HashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        // Only a repeated id is refused here; Minecraft's registry also refuses a value that is
        // already registered, and any registration once the registry is frozen.
        if (registry.byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + registry.key.location());
        }
        registry.byId.put(id, value);
        registry.byValue.put(value, id);
        return value;
    }

    public class_5321<? extends class_2378<T>> method_46765() {
        return key;
    }

    public class_2960 method_10221(T value) {
        return byValue.get(value);
    }

    public T method_63535(class_2960 id) {
        return id == null ? null : byId.get(id);
    }

    public Optional<T> method_17966(class_2960 id) {
        return Optional.ofNullable(id == null ? null : byId.get(id));
    }

    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }

    public class_6880<T> method_47983(T value) {
        return class_6880.method_40223(value);
    }

    /** The host's way to fill a tag: each entry is a value id, or "#namespace:path" for another tag. */
    public void bindTag(class_6862<T> tag, String... entries) {
        members(tag.comp_327()).addAll(Set.of(entries));
    }

    public void bindTag(class_6862<T> tag, T value) {
        members(tag.comp_327()).add(method_10221(value).toString());
    }

    /** Tag membership, from the host's bindings and from data/<namespace>/tags/<registry>/<path>.json files. */
    public boolean isIn(class_6862<T> tag, T value) {
        class_2960 id = method_10221(value);
        return id != null && contains(tag.comp_327(), id.toString(), new HashSet<>());
    }

    private boolean contains(class_2960 tag, String id, Set<class_2960> seen) {
        if (!seen.add(tag)) {
            return false;
        }
        for (String entry : members(tag)) {
            if (entry.startsWith("#") ? contains(class_2960.method_60654(entry.substring(1)), id, seen)
                    : class_2960.method_60654(entry).toString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private Set<String> members(class_2960 tag) {
        return tags.computeIfAbsent(tag, this::loadTag);
    }

    private Set<String> loadTag(class_2960 tag) {
        Set<String> entries = new HashSet<>();
        String file = "data/" + tag.method_12836() + "/tags/" + key.location().method_12832() + "/" + tag.method_12832() + ".json";
        try {
            Enumeration<URL> urls = class_2378.class.getClassLoader().getResources(file);
            while (urls.hasMoreElements()) {
                try (var reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                        // A file's replace field is never read, so the entries of every matching
                        // file are merged; in Minecraft, replace set to true drops entries from
                        // lower packs.
                        entries.add(value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString());
                    }
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return entries;
    }
}
