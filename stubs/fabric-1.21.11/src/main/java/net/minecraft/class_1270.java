// Stand-in for Minecraft 1.21.11's MenuConstructor (class_1270): plain, for running the mod here.
package net.minecraft;

@FunctionalInterface
public interface class_1270 {
    class_1703 createMenu(int containerId, class_1661 inventory, class_1657 player);
}
