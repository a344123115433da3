// Stand-in for Minecraft 1.21.1's GameType: plain, for running the mod here.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
