// Stand-in for Minecraft 1.21.11's Unit (class_3902): plain, for running the mod here.
package net.minecraft;

public enum class_3902 {
    field_17274
}
