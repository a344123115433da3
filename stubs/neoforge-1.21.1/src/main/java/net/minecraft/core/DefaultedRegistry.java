// Stand-in for Minecraft 1.21.1's DefaultedRegistry: a registry that answers its default for unknown ids.
package net.minecraft.core;

public interface DefaultedRegistry<T> extends Registry<T> {
}
