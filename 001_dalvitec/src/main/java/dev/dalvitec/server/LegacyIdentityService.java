/*
 * Walks every slot of a player's inventory and, for each stack carrying a progress component, runs
 * that progress through the configured legacy policy at the configured maximum level. Any result
 * that differs is written back to the stack. The inventory menu broadcasts changes only if at
 * least one stack was rewritten, so an unchanged inventory sends nothing.
 */
package dev.dalvitec.server;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.integration.WeaponComponents;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** Re-applies the configured legacy policy to the progress stored on a player's inventory items. */
public final class LegacyIdentityService {
    private LegacyIdentityService() {
    }

    public static void refreshInventory(ServerPlayer player) {
        boolean changed = false;

        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            WeaponProgress original = stack.get(WeaponComponents.PROGRESS.get());
            if (original == null) {
                continue;
            }

            WeaponProgress transferred = ServerConfig.legacyPolicy().promote(
                    original, ServerConfig.MAX_LEVEL.get()
            );
            // This is a reference comparison, so the write is skipped whenever the policy returns
            // the very object it was given.
            if (transferred != original) {
                stack.set(WeaponComponents.PROGRESS.get(), transferred);
                changed = true;
            }
        }

        if (changed) {
            player.inventoryMenu.broadcastChanges();
        }
    }
}
