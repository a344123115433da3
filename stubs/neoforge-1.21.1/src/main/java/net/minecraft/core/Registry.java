// Stand-in for Minecraft 1.21.1's Registry: a plain map of ids to values.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    ResourceLocation getKey(T value);

    T get(ResourceLocation id);

    Optional<T> getOptional(ResourceLocation id);

    Set<ResourceLocation> keySet();

    <V extends T> V register(ResourceLocation id, V value);
}
