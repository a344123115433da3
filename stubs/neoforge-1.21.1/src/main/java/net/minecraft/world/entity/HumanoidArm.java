// Stand-in for Minecraft 1.21.1's HumanoidArm: plain, for running the mod here.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT
}
