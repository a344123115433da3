// Stand-in for Minecraft 1.21.11's Rarity (class_1814): plain, for running the mod here.
package net.minecraft;

public enum class_1814 {
    field_8906, field_8907, field_8903, field_8904
}
