// Stand-in for Minecraft 1.21.1's UseAnim: plain, for running the mod here.
package net.minecraft.world.item;

public enum UseAnim {
    NONE, EAT, DRINK, BLOCK, BOW, SPEAR, CROSSBOW
}
