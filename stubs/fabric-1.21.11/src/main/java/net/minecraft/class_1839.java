// Stand-in for Minecraft 1.21.11's ItemUseAnimation (class_1839): plain, for running the mod here.
package net.minecraft;

public enum class_1839 {
    field_8952, field_8949, field_8953, field_63380
}
