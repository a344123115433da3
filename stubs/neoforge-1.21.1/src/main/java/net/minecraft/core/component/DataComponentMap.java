// Stand-in for Minecraft 1.21.1's DataComponentMap: components by type.
package net.minecraft.core.component;

import java.util.Set;

public interface DataComponentMap {
    <T> T get(DataComponentType<? extends T> type);

    Set<DataComponentType<?>> keySet();

    default boolean has(DataComponentType<?> type) {
        return get(type) != null;
    }

    default <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    /**
     * Minecraft returns a DataComponentMap.Builder here, not a mutable map.
     */
    static PatchedDataComponentMap builder() {
        return new PatchedDataComponentMap();
    }
}
