// Stand-in for Minecraft 1.21.1's BlockHitResult: the block a player aims at.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/**
 * Holds only the position, unlike Minecraft's, which also keeps the face, hit location and miss
 * flag.
 */
public class BlockHitResult {
    private final BlockPos pos;

    public BlockHitResult(BlockPos pos) {
        this.pos = pos;
    }

    public BlockPos getBlockPos() {
        return pos;
    }
}
