// Stand-in for Minecraft 1.21.1's ServerPlayerGameMode: the player's game mode, item use and block breaking.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;
    private GameType gameType = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType getGameModeForPlayer() {
        return gameType;
    }

    public void changeGameModeForPlayer(GameType gameType) {
        this.gameType = gameType;
    }

    public boolean isCreative() {
        return gameType == GameType.CREATIVE;
    }

    /** Right click with an item: NeoForge's RightClickItem event, then the item's use. */
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        PlayerInteractEvent.RightClickItem event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand));
        if (event.isCanceled()) {
            return event.getCancellationResult();
        }
        // Spectator mode and item cooldowns are not checked, and the stack the use returns is not
        // put back in the hand, as Minecraft does.
        return stack.getItem().use(level, player, hand);
    }

    /** Right click on a block with an empty hand. */
    public InteractionResult useItemOn(ServerPlayer player, Level level, BlockHitResult hitResult) {
        return level.getBlockState(hitResult.getBlockPos()).useWithoutItem(level, player, hitResult);
    }

    /** Breaks a block: NeoForge's BreakEvent, the block goes, and the tool wears. */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) {
            return false;
        }
        level.removeBlock(pos, false);
        ItemStack tool = player.getMainHandItem();
        // Tools wear even in creative mode and nothing drops; Minecraft does neither.
        if (!tool.isEmpty() && state.getDestroySpeed(level, pos) != 0.0F) {
            tool.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
        }
        return true;
    }
}
