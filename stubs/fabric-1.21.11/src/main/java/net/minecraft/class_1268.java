// Stand-in for Minecraft 1.21.11's InteractionHand (class_1268): plain, for running the mod here.
package net.minecraft;

public enum class_1268 {
    field_5808, field_5810
}
