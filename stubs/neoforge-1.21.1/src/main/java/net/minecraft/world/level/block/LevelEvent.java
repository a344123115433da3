// Stand-in for Minecraft 1.21.1's LevelEvent: the event ids the mod names.
package net.minecraft.world.level.block;

public final class LevelEvent {
    public static final int SOUND_SMITHING_TABLE_USED = 1044;

    private LevelEvent() {
    }
}
