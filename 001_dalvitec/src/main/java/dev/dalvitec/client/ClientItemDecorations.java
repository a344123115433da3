/*
 * Slot decorator that draws, over eligible items, a red frame and crack when the stack is marked
 * broken, followed by an identity aura. One shared instance is registered for every item in the
 * registry. Eligibility is decided on each render from the synced server settings.
 */
package dev.dalvitec.client;

import dev.dalvitec.config.ClientConfig;
import dev.dalvitec.integration.BrokenWeaponHandler;
import dev.dalvitec.integration.LevelableItemEligibility;
import dev.dalvitec.network.ServerSettingsPayload;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.IItemDecorator;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;

public final class ClientItemDecorations implements IItemDecorator {
    private static final ClientItemDecorations INSTANCE = new ClientItemDecorations();

    private ClientItemDecorations() {
    }

    public static void register(RegisterItemDecorationsEvent event) {
        // Registering for every item means eligibility is checked at render time, not at
        // registration. External weapons allowed by the server's auto-detect setting are covered
        // without any restart.
        BuiltInRegistries.ITEM.forEach(item -> event.register(item, INSTANCE));
    }

    @Override
    public boolean render(GuiGraphics graphics, Font font, ItemStack stack, int xOffset, int yOffset) {
        ServerSettingsPayload settings = ClientServerSettings.current();
        // Uses the last settings synced from the server (or the defaults before any sync), so slot
        // decorations follow the server's auto-detect choice.
        if (!LevelableItemEligibility.isEligible(stack, settings.autoDetectExternalWeapons())) return false;
        if (ClientConfig.SHOW_BROKEN_SLOT_OVERLAY.get() && BrokenWeaponHandler.isMarkedBroken(stack)) {
            drawBrokenOverlay(graphics, xOffset, yOffset);
        }
        // The aura is drawn after the broken overlay, so it sits on top of it, and it is drawn for
        // every eligible stack, broken or not.
        IdentityAura.drawSlot(graphics, stack, xOffset, yOffset);
        return false;
    }

    /**
     * Draws within the 16×16 slot. GuiGraphics.fill takes exclusive end corners, so fill(x, y, x +
     * 16, y + 1) paints row 0, columns 0–15. The first four fills are a 1-pixel frame; the next
     * six are overlapping 2-pixel-wide segments that step down and across to form a jagged crack.
     */
    private static void drawBrokenOverlay(GuiGraphics graphics, int x, int y) {
        int edge = 0xE8E43E4F;
        int crack = 0xFFF36A74;
        graphics.fill(x, y, x + 16, y + 1, edge);
        graphics.fill(x, y + 15, x + 16, y + 16, edge);
        graphics.fill(x, y, x + 1, y + 16, edge);
        graphics.fill(x + 15, y, x + 16, y + 16, edge);

        graphics.fill(x + 5, y + 1, x + 7, y + 5, crack);
        graphics.fill(x + 6, y + 4, x + 10, y + 6, crack);
        graphics.fill(x + 8, y + 5, x + 10, y + 10, crack);
        graphics.fill(x + 9, y + 9, x + 13, y + 11, crack);
        graphics.fill(x + 3, y + 10, x + 7, y + 12, crack);
        graphics.fill(x + 5, y + 11, x + 7, y + 15, crack);
    }
}
