// Stand-in for Minecraft 1.21.1's SoundType: plain, nothing plays here.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType STONE = new SoundType();
    public static final SoundType WOOD = new SoundType();
    public static final SoundType NETHER_ORE = new SoundType();

    private SoundType() {
    }
}
