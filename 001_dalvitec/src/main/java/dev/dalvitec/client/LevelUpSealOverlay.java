/*
 * Shows a toast-style seal when a weapon levels up or unlocks its identity. show resolves the item
 * id into an icon, trims the name and stores one ActiveSeal, replacing any earlier one. render
 * takes the post-GUI event, draws the seal each frame with a fade and clears it once it expires.
 */
package dev.dalvitec.client;

import dev.dalvitec.config.ClientConfig;
import dev.dalvitec.core.model.LegacyTier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

public final class LevelUpSealOverlay {

    private static final long FADE_IN_MS = 120L;
    private static final long FADE_OUT_MS = 220L;
    private static final ResourceLocation TOAST_BACKGROUND = ResourceLocation.withDefaultNamespace("toast/advancement");

    private static ActiveSeal activeSeal;

    private LevelUpSealOverlay() {
    }

    public static void show(String itemId, String itemName, int level, LegacyTier legacyTier, boolean identityUnlocked) {
        if (!ClientConfig.LEVEL_UP_OVERLAY_ENABLED.get()) {
            return;
        }
        // An id that does not parse leaves the icon empty, and render then skips drawing it.
        ResourceLocation resourceLocation = ResourceLocation.tryParse(itemId);
        Item item = resourceLocation == null ? null : BuiltInRegistries.ITEM.get(resourceLocation);
        ItemStack icon = item == null ? ItemStack.EMPTY : new ItemStack(item);
        long now = System.currentTimeMillis();
        // The name is trimmed once here so render need not measure it every frame.
        activeSeal = new ActiveSeal(
                icon,
                trimToWidth(itemName, TEXT_WIDTH),
                level,
                legacyTier,
                identityUnlocked,
                now,
                now + ClientConfig.LEVEL_UP_OVERLAY_DURATION_MS.get());
    }

    private static final int WIDTH = 160;
    private static final int HEIGHT = 32;
    private static final int TEXT_WIDTH = 120;

    public static void render(RenderGuiEvent.Post event) {
        if (activeSeal == null || Minecraft.getInstance().options.hideGui) {
            return;
        }

        long now = System.currentTimeMillis();
        long remaining = activeSeal.expiresAt() - now;
        if (remaining <= 0L) {
            activeSeal = null;
            return;
        }

        // Fades in over 120 ms and out over the last 220 ms; e.g. with 110 ms left, alpha is 0.5
        // and alphaChannel 128.
        float alpha = Math.min(1.0F, Math.min((now - activeSeal.startedAt()) / (float) FADE_IN_MS, remaining / (float) FADE_OUT_MS));
        GuiGraphics graphics = event.getGuiGraphics();
        int width = Minecraft.getInstance().getWindow().getGuiScaledWidth();
        int height = Minecraft.getInstance().getWindow().getGuiScaledHeight();
        // Centers the 160-wide box horizontally, 128 pixels above the bottom of the screen.
        int left = (width - WIDTH) / 2;
        int top = height - 128;
        int alphaChannel = Math.max(0, Math.min(255, Math.round(alpha * 255.0F)));
        // The sprite is tinted with the fade, then the color is reset so the icon and later
        // drawing stay opaque.
        graphics.setColor(1.0F, 1.0F, 1.0F, alpha);
        graphics.blitSprite(TOAST_BACKGROUND, left, top, WIDTH, HEIGHT);
        graphics.setColor(1.0F, 1.0F, 1.0F, 1.0F);

        if (!activeSeal.icon().isEmpty()) {
            graphics.renderItem(activeSeal.icon(), left + 8, top + 8);
        }
        // Any tier other than RELIC and LEGACY uses the default accent.
        int accent = switch (activeSeal.legacyTier()) {
            case RELIC -> 0xFFFFA94D;
            case LEGACY -> 0xFFFFE08A;
            default -> 0xFFFFD77A;
        };
        // An identity unlock picks its key by the tier's serialized name; otherwise the title
        // shows the level reached.
        Component title = activeSeal.identityUnlocked()
                ? Component.translatable("overlay.dalvitec.identity_unlocked." + activeSeal.legacyTier().serializedName())
                : Component.translatable("overlay.dalvitec.level_reached", activeSeal.level());
        graphics.drawString(Minecraft.getInstance().font, title, left + 30, top + 6, withAlpha(accent, alphaChannel), true);
        graphics.drawString(
                Minecraft.getInstance().font,
                activeSeal.itemName(),
                left + 30,
                top + 18,
                withAlpha(0xFFF2F2F2, alphaChannel),
                true);
    }

    /**
     * Keeps the longest prefix that fits maxWidth minus the ellipsis width and appends the
     * ellipsis, so the result fits maxWidth. Text that already fits is returned as is.
     */
    private static String trimToWidth(String value, int maxWidth) {
        Font font = Minecraft.getInstance().font;
        if (font.width(value) <= maxWidth) {
            return value;
        }
        String ellipsis = "…";
        return font.plainSubstrByWidth(value, maxWidth - font.width(ellipsis)) + ellipsis;
    }

    private static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    private record ActiveSeal(
            ItemStack icon,
            String itemName,
            int level,
            LegacyTier legacyTier,
            boolean identityUnlocked,
            long startedAt,
            long expiresAt) {
    }
}
