/*
 * Shows a toast-style notice above the hotbar with the experience earned from kills. show builds
 * one ActiveNotice and folds in the amount of any notice still showing, so quick kills add up.
 * render takes the post-GUI event, draws the notice each frame and clears it once it expires. The
 * single static notice is the only state the two share.
 */
package dev.dalvitec.client;

import dev.dalvitec.config.ClientConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

public final class KillXpOverlay {

    private static final ResourceLocation TOAST_BACKGROUND = ResourceLocation.withDefaultNamespace("toast/advancement");
    private static final long FADE_MS = 180L;
    private static final int MIN_WIDTH = 120;
    private static final int TEXT_PADDING = 16;
    private static final int HEIGHT = 24;

    private static ActiveNotice activeNotice;

    private KillXpOverlay() {
    }

    public static void show(long amount, int streak) {
        if (!ClientConfig.KILL_XP_OVERLAY_ENABLED.get() || amount <= 0L) {
            return;
        }

        long now = System.currentTimeMillis();
        // An expired or absent notice restarts the count; e.g. 40 still showing plus a new 25
        // gives 65.
        long combinedAmount = activeNotice != null && activeNotice.expiresAt() > now
                ? saturatingAdd(activeNotice.amount(), amount)
                : amount;
        Component text = streak >= 2
                ? Component.translatable(
                        "overlay.dalvitec.kill_xp_streak",
                        combinedAmount,
                        streak)
                : Component.translatable("overlay.dalvitec.kill_xp", combinedAmount);
        // Widths are measured once here rather than every frame. The box is at least 120 wide, so
        // 130-pixel text gets a 146-pixel box.
        int textWidth = Minecraft.getInstance().font.width(text);
        activeNotice = new ActiveNotice(
                combinedAmount,
                text,
                textWidth,
                Math.max(MIN_WIDTH, textWidth + TEXT_PADDING),
                now,
                now + ClientConfig.KILL_XP_OVERLAY_DURATION_MS.get());
    }

    public static void render(RenderGuiEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (activeNotice == null || minecraft.options.hideGui) {
            return;
        }

        long now = System.currentTimeMillis();
        long remaining = activeNotice.expiresAt() - now;
        if (remaining <= 0L) {
            activeNotice = null;
            return;
        }

        // Alpha ramps up over the first 180 ms and down over the last 180 ms, capped at 1; e.g. 90
        // ms in, it is 0.5.
        float alpha = Math.min(1.0F, Math.min((now - activeNotice.startedAt()) / (float) FADE_MS, remaining / (float) FADE_MS));
        float lifetimeProgress = 1.0F - (remaining / (float) ClientConfig.KILL_XP_OVERLAY_DURATION_MS.get());
        int width = activeNotice.width();
        int left = (minecraft.getWindow().getGuiScaledWidth() - width) / 2;
        // Sits 92 pixels above the bottom of the screen and rises by up to 4 pixels over the
        // notice's lifetime.
        int top = minecraft.getWindow().getGuiScaledHeight() - 92 - Math.round(Math.min(1.0F, lifetimeProgress) * 4.0F);
        int alphaChannel = Math.max(0, Math.min(255, Math.round(alpha * 255.0F)));

        GuiGraphics graphics = event.getGuiGraphics();
        // Tints the sprite with the fade, then resets the color so later GUI drawing isn't faded.
        graphics.setColor(1.0F, 1.0F, 1.0F, alpha);
        graphics.blitSprite(TOAST_BACKGROUND, left, top, width, HEIGHT);
        graphics.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        int textX = left + (width - activeNotice.textWidth()) / 2;
        int textY = top + (HEIGHT - minecraft.font.lineHeight) / 2;
        graphics.drawString(minecraft.font, activeNotice.text(), textX, textY, withAlpha(0xFFFFD77A, alphaChannel), true);
    }

    private static long saturatingAdd(long left, long right) {
        // Caps at Long.MAX_VALUE instead of wrapping to a negative total; this relies on both
        // amounts being non-negative, which show ensures.
        if (Long.MAX_VALUE - left < right) {
            return Long.MAX_VALUE;
        }
        return left + right;
    }

    private static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    private record ActiveNotice(
            long amount,
            Component text,
            int textWidth,
            int width,
            long startedAt,
            long expiresAt) {
    }
}
