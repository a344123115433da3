// Stand-in for Minecraft 1.21.11's SoundSource (class_3419): plain, for running the mod here.
package net.minecraft;

public enum class_3419 {
    field_15250, field_15248, field_15251
}
