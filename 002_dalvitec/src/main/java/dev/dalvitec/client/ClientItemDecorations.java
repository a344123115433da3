/*
 * Draws extra marks over slots holding levelable items. If the overlay option is on and the stack
 * is marked broken, it draws a red border and a crack, then hands the slot to IdentityAura.
 * register hooks render into ItemDecorationEvents.
 */
package dev.dalvitec.client;

import dev.dalvitec.config.ClientConfig;
import dev.dalvitec.integration.BrokenWeaponHandler;
import dev.dalvitec.integration.LevelableItemEligibility;
import dev.dalvitec.network.ServerSettingsPayload;
import dev.dalvitec.platform.event.ItemDecorationEvents;

import net.minecraft.class_1799;
import net.minecraft.class_327;
import net.minecraft.class_332;

public final class ClientItemDecorations {
    private ClientItemDecorations() {
    }

    public static void register() {
        ItemDecorationEvents.register(ClientItemDecorations::render);
    }

    /**
     * Eligibility depends on the cached server settings. The broken overlay is drawn before
     * IdentityAura.drawSlot, so the aura is drawn after it.
     */
    private static void render(class_332 graphics, class_327 font, class_1799 stack, int x, int y) {
        ServerSettingsPayload settings = ClientServerSettings.current();
        if (!LevelableItemEligibility.isEligible(stack, settings.autoDetectExternalWeapons())) {
            return;
        }
        if (ClientConfig.SHOW_BROKEN_SLOT_OVERLAY.get() && BrokenWeaponHandler.isMarkedBroken(stack)) {
            drawBrokenOverlay(graphics, x, y);
        }
        IdentityAura.drawSlot(graphics, stack, x, y);
    }

    /**
     * Every fill stays inside the 16 by 16 square starting at x, y. Four one-pixel strips make the
     * border, and six small rectangles step down and across to form a zigzag crack.
     */
    private static void drawBrokenOverlay(class_332 graphics, int x, int y) {
        int edge = 0xE8E43E4F;
        int crack = 0xFFF36A74;
        graphics.method_25294(x, y, x + 16, y + 1, edge);
        graphics.method_25294(x, y + 15, x + 16, y + 16, edge);
        graphics.method_25294(x, y, x + 1, y + 16, edge);
        graphics.method_25294(x + 15, y, x + 16, y + 16, edge);
        graphics.method_25294(x + 5, y + 1, x + 7, y + 5, crack);
        graphics.method_25294(x + 6, y + 4, x + 10, y + 6, crack);
        graphics.method_25294(x + 8, y + 5, x + 10, y + 10, crack);
        graphics.method_25294(x + 9, y + 9, x + 13, y + 11, crack);
        graphics.method_25294(x + 3, y + 10, x + 7, y + 12, crack);
        graphics.method_25294(x + 5, y + 11, x + 7, y + 15, crack);
    }
}
