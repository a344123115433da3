// Stand-in for Minecraft 1.21.11's TraceableEntity (class_8046): plain, for running the mod here.
package net.minecraft;

public interface class_8046 {
    class_1297 method_24921();
}
