// Stand-in for Minecraft 1.21.1's Block: plain, for running the mod here.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour implements ItemLike {
    /**
     * One BlockState per block here; Minecraft builds a state for each combination of the block's
     * properties.
     */
    private final BlockState defaultState = new BlockState(this);

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public String getDescriptionId() {
        return BuiltInRegistries.BLOCK.getKey(this).toLanguageKey("block");
    }

    public Component getName() {
        return Component.translatable(getDescriptionId());
    }

    @Override
    public Item asItem() {
        return Item.BY_BLOCK.getOrDefault(this, Items.AIR);
    }
}
