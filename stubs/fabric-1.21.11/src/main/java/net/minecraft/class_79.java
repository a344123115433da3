// Stand-in for Minecraft 1.21.11's LootPoolEntryContainer (class_79): plain, for running the mod here.
package net.minecraft;

public interface class_79 {
    abstract class class_80<T extends class_80<T>> {
        public abstract class_79 method_419();
    }
}
