// Stand-in for Minecraft 1.21.11's HumanoidArm (class_1306): plain, for running the mod here.
package net.minecraft;

public enum class_1306 {
    field_6182, field_6183
}
