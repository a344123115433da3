package dev.dalvitec.server;

import dev.dalvitec.network.LowDurabilityWarningPayload;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Warns a player when damage moves a stack's remaining durability into the low-durability band,
 * down to 5, or down to 1. Crossing a threshold is the event; further damage within the same band
 * does not warn again.
 */
public final class DurabilityWarningService {
    private DurabilityWarningService() {
    }

    /**
     * @param remainingBefore durability remaining before the stack took this event's damage
     */
    public static void checkAndWarn(ServerPlayer player, ItemStack stack, int remainingBefore) {
        if (stack.isEmpty() || !stack.isDamageableItem()) {
            return;
        }
        int max = stack.getMaxDamage();
        int remainingAfter = max - stack.getDamageValue();
        // No warning when the stack has broken (0 left) or the durability did not drop.
        if (remainingAfter <= 0 || remainingAfter >= remainingBefore) {
            return;
        }
        // The threshold is 10% of max durability, rounded up and kept within 5 to 30. For example,
        // max 250 gives 25, max 1561 gives 30, and max 32 gives 5.
        int threshold = Math.min(30, Math.max(5, (int) Math.ceil(max * 0.10D)));
        // Each check needs the value above the mark before and at or below it after, so only
        // crossing a mark warns.
        boolean enteredLow = remainingBefore > threshold && remainingAfter <= threshold;
        boolean enteredFive = remainingBefore > 5 && remainingAfter <= 5;
        boolean atOne = remainingBefore > 1 && remainingAfter == 1;
        if (enteredLow || enteredFive || atOne) {
            PacketDistributor.sendToPlayer(player, new LowDurabilityWarningPayload(
                    stack.getHoverName().getString(), remainingAfter, max));
        }
    }
}
