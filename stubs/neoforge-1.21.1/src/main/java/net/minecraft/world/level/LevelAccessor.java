// Stand-in for Minecraft 1.21.1's LevelAccessor: plain, for running the mod here.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
    boolean isClientSide();
}
