// Stand-in for Minecraft 1.21.11's DataFixTypes (class_4284): plain, for running the mod here.
package net.minecraft;

public enum class_4284 {
    field_45077
}
