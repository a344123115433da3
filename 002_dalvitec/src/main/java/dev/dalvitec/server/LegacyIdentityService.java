/*
 * Re-applies the configured legacy promotion, bounded by MAX_LEVEL, to every inventory stack that
 * has a progress component. Only stacks whose progress changes are written back. The player's menu
 * is updated once at the end, and only if something changed.
 */
package dev.dalvitec.server;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.integration.WeaponComponents;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

public final class LegacyIdentityService {
    private LegacyIdentityService() {
    }

    public static void refreshInventory(class_3222 player) {
        boolean changed = false;
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            WeaponProgress progress = stack.method_58694(WeaponComponents.PROGRESS.get());
            if (progress == null) {
                continue;
            }
            WeaponProgress promoted = ServerConfig.legacyPolicy().promote(progress, ServerConfig.MAX_LEVEL.get());
            // Identity check: promote returning the same instance means no change, so the stack is
            // left untouched.
            if (promoted != progress) {
                stack.method_57379(WeaponComponents.PROGRESS.get(), promoted);
                changed = true;
            }
        }
        if (changed) {
            player.field_7498.method_7623();
        }
    }
}
