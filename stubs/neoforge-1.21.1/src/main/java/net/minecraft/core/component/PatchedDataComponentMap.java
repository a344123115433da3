// Stand-in for Minecraft 1.21.1's PatchedDataComponentMap: a mutable component map, copied per item stack.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class PatchedDataComponentMap implements DataComponentMap {
    /**
     * Minecraft patches a shared prototype map and copies on write; this stub holds every
     * component in one map that copy() duplicates at once.
     */
    private final Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) values.get(type);
    }

    @Override
    public Set<DataComponentType<?>> keySet() {
        return values.keySet();
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        return (T) (value == null ? values.remove(type) : values.put(type, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) {
        return (T) values.remove(type);
    }

    public PatchedDataComponentMap copy() {
        PatchedDataComponentMap copy = new PatchedDataComponentMap();
        copy.values.putAll(values);
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PatchedDataComponentMap map && map.values.equals(values);
    }

    @Override
    public int hashCode() {
        return Objects.hash(values);
    }
}
