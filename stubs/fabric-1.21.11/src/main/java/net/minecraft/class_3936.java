// Stand-in for Minecraft 1.21.11's MenuAccess (class_3936): plain, for running the mod here.
package net.minecraft;

public interface class_3936<T extends class_1703> {
    T method_17577();
}
