// Stand-in for Minecraft 1.21.11's ItemLike (class_1935): plain, for running the mod here.
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389();
}
