// Stand-in for Minecraft 1.21.1's Blocks: a few vanilla blocks to mine and stand on.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F).requiresCorrectToolForDrops()));
    public static final Block DIRT = register("dirt", new Block(BlockBehaviour.Properties.of().strength(0.5F, 0.5F)));

    static {
        // Tags are filled in code here; Minecraft fills block tags from data pack files on load.
        BlockTags.MINEABLE_WITH_PICKAXE.add(STONE);
        BlockTags.MINEABLE_WITH_SHOVEL.add(DIRT);
    }

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block);
    }
}
