// Stand-in for Minecraft 1.21.1's SoundSource: plain, for running the mod here.
package net.minecraft.sounds;

public enum SoundSource {
    /**
     * Only three of Minecraft's sound sources.
     */
    MASTER, PLAYERS, BLOCKS
}
