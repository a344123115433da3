/*
 * Registers a value in a game registry as soon as an entry is created, and keeps the id and the
 * registered object together behind Supplier. register writes the value immediately.
 * registerWithKey first builds the registry key from the registry's own key and the id, hands that
 * key to a factory, then registers whatever the factory returns.
 */
package dev.dalvitec.platform.registry;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

public final class RegistryEntry<T> implements Supplier<T> {
    private final class_2960 id;
    private final T value;

    private RegistryEntry(class_2960 id, T value) {
        this.id = id;
        this.value = value;
    }

    public static <R, T extends R> RegistryEntry<T> register(class_2378<R> registry, class_2960 id, T value) {
        class_2378.method_10230(registry, id, value);
        return new RegistryEntry<>(id, value);
    }

    public static <R, T extends R> RegistryEntry<T> registerWithKey(
            class_2378<R> registry,
            class_2960 id,
            Function<class_5321<R>, T> factory
    ) {
        // The key is built before the value exists, so a factory whose object needs its own
        // registry key at construction can receive it.
        return register(registry, id, factory.apply(class_5321.method_29179(registry.method_46765(), id)));
    }

    @Override
    public T get() {
        return value;
    }

    public class_2960 getId() {
        return id;
    }
}
