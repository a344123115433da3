// Stand-in for Minecraft 1.21.1's BuiltInRegistries: map registries, filled by the vanilla constants and RegisterEvent.
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    /**
     * Minecraft holds its registries in the REGISTRY registry; this stub keeps them in a plain
     * map, reached through registry() and keys(), which Minecraft lacks.
     */
    private static final Map<ResourceKey<?>, MappedRegistry<?>> REGISTRIES = new LinkedHashMap<>();
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = registry(Registries.DATA_COMPONENT_TYPE);
    public static final DefaultedRegistry<Block> BLOCK = create(Registries.BLOCK, "air");
    public static final DefaultedRegistry<Item> ITEM = create(Registries.ITEM, "air");
    public static final DefaultedRegistry<EntityType<?>> ENTITY_TYPE = create(Registries.ENTITY_TYPE, "pig");

    private BuiltInRegistries() {
    }

    private static <T> MappedRegistry<T> create(ResourceKey<? extends Registry<T>> key, String defaultId) {
        MappedRegistry<T> registry = new MappedRegistry<>(key, ResourceLocation.withDefaultNamespace(defaultId));
        REGISTRIES.put(key, registry);
        return registry;
    }

    /** The registry under a key, made empty on first use (the stand-in's registry of registries). */
    @SuppressWarnings("unchecked")
    public static synchronized <T> MappedRegistry<T> registry(ResourceKey<? extends Registry<T>> key) {
        return (MappedRegistry<T>) REGISTRIES.computeIfAbsent(key, ignored -> new MappedRegistry<>(key, null));
    }

    public static synchronized List<ResourceKey<?>> keys() {
        return List.copyOf(REGISTRIES.keySet());
    }
}
