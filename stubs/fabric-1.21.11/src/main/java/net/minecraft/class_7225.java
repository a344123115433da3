// Stand-in for Minecraft 1.21.11's HolderLookup (class_7225): plain, for running the mod here.
package net.minecraft;

public interface class_7225 {
    interface class_7874 {
    }
}
