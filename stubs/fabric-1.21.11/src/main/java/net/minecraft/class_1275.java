// Stand-in for Minecraft 1.21.11's Nameable (class_1275): plain, for running the mod here.
package net.minecraft;

public interface class_1275 {
    class_2561 method_5476();
}
