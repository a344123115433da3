// Stand-in for Minecraft 1.21.11's GameType (class_1934): plain, for running the mod here.
package net.minecraft;

public enum class_1934 {
    field_9215, field_9220, field_9216, field_9219
}
