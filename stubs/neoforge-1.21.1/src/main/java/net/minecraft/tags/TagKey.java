// Stand-in for Minecraft 1.21.1's TagKey: a tag id; its members are filled by the host, as a data pack would.
package net.minecraft.tags;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<Object>> MEMBERS = new ConcurrentHashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    @SafeVarargs
    public final TagKey<T> add(T... values) {
        Set<Object> members = MEMBERS.computeIfAbsent(this, ignored -> ConcurrentHashMap.newKeySet());
        members.addAll(java.util.List.of(values));
        return this;
    }

    public void remove(T value) {
        MEMBERS.getOrDefault(this, Set.of()).remove(value);
    }

    /**
     * Members live in a static map filled by add; Minecraft's TagKey holds none, and tags are
     * tested on holders.
     */
    public boolean contains(Object value) {
        return MEMBERS.getOrDefault(this, Set.of()).contains(value);
    }
}
