// Stand-in for Minecraft 1.21.11's ResourceKey (class_5321): plain, for running the mod here.
package net.minecraft;

/**
 * Keys are equal by value here; Minecraft interns each key.
 */
public record class_5321<T>(class_2960 registry, class_2960 location) {
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registryKey, class_2960 location) {
        return new class_5321<>(registryKey.location, location);
    }

    public static <T> class_5321<class_2378<T>> method_29180(class_2960 registryName) {
        return new class_5321<>(class_2960.method_60656("root"), registryName);
    }

    public class_2960 method_29177() {
        return location;
    }
}
