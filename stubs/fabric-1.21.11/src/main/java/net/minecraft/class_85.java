// Stand-in for Minecraft 1.21.11's LootPoolSingletonContainer (class_85): plain, for running the mod here.
package net.minecraft;

public interface class_85 extends class_79 {
    abstract class class_86<T extends class_86<T>> extends class_79.class_80<T> {
    }
}
