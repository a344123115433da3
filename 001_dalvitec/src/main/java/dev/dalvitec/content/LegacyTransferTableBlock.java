/*
 * Opens the Legacy transfer menu when a player uses this block with an empty hand. getMenuProvider
 * builds a new provider on each call, and that provider ties the menu to this block's level and
 * position. useWithoutItem fetches the provider through the block state and opens the menu on the
 * server only.
 */
package dev.dalvitec.content;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** The Legacy transfer table: using it opens the transfer menu. */
public final class LegacyTransferTableBlock extends Block {
    /**
     * Translatable key for the menu title. Each provider built by getMenuProvider shares it.
     */
    private static final Component CONTAINER_TITLE = Component.translatable("container.dalvitec.legacy_transfer");

    public LegacyTransferTableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        // The lambda runs when the menu is opened, so each menu gets a new LegacyTransferMenu. The
        // menu is bound to this exact level and position through ContainerLevelAccess.
        return new SimpleMenuProvider((containerId, inventory, player) ->
                new LegacyTransferMenu(containerId, inventory, ContainerLevelAccess.create(level, pos)), CONTAINER_TITLE);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hitResult) {
        // Only the server opens menus. openMenu on a server player sends the open request to that
        // player's client, so the client side does nothing here.
        if (!level.isClientSide) {
            player.openMenu(state.getMenuProvider(level, pos));
        }
        // Returns SUCCESS on the client, which swings the arm, and CONSUME on the server. Both
        // sides therefore treat the use as handled.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
