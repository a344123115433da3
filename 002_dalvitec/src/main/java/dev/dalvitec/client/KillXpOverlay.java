/*
 * Shows a toast-style notice of the XP awarded by kills. show builds a new notice or merges into
 * the single static one. render draws it centered above the bottom of the screen with fades and
 * clears it once it expires. Both read the configured duration, and rapid kills while a notice is
 * live add up into one number.
 */
package dev.dalvitec.client;

import dev.dalvitec.config.ClientConfig;

import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

public final class KillXpOverlay {

    private static final class_2960 TOAST_BACKGROUND = class_2960.method_60656("toast/advancement");
    private static final long FADE_MS = 180L;
    private static final int MIN_WIDTH = 120;
    private static final int TEXT_PADDING = 16;
    private static final int HEIGHT = 24;

    /**
     * Holds at most one notice and is null when none is showing.
     */
    private static ActiveNotice activeNotice;

    private KillXpOverlay() {
    }

    public static void show(long amount, int streak) {
        if (!ClientConfig.KILL_XP_OVERLAY_ENABLED.get() || amount <= 0L) {
            return;
        }

        long now = System.currentTimeMillis();
        // A kill before the current notice expires adds to it: 40 on screen plus 25 shows 65 and
        // restarts the timer.
        long combinedAmount = activeNotice != null && activeNotice.expiresAt() > now
                ? saturatingAdd(activeNotice.amount(), amount)
                : amount;
        class_2561 text = streak >= 2
                ? class_2561.method_43469(
                        "overlay.dalvitec.kill_xp_streak",
                        combinedAmount,
                        streak)
                : class_2561.method_43469("overlay.dalvitec.kill_xp", combinedAmount);
        int textWidth = class_310.method_1551().field_1772.method_27525(text);
        activeNotice = new ActiveNotice(
                combinedAmount,
                text,
                textWidth,
                Math.max(MIN_WIDTH, textWidth + TEXT_PADDING),
                now,
                now + ClientConfig.KILL_XP_OVERLAY_DURATION_MS.get());
    }

    public static void render(class_332 graphics) {
        class_310 minecraft = class_310.method_1551();
        if (activeNotice == null || minecraft.field_1690.field_1842) {
            return;
        }

        long now = System.currentTimeMillis();
        long remaining = activeNotice.expiresAt() - now;
        if (remaining <= 0L) {
            activeNotice = null;
            return;
        }

        // Fades in over the first 180 ms and out over the last 180 ms; 90 ms after the start,
        // alpha is 0.5.
        float alpha = Math.min(1.0F, Math.min((now - activeNotice.startedAt()) / (float) FADE_MS, remaining / (float) FADE_MS));
        // The duration is read from config again here, so a changed duration shifts progress; the
        // min on the next line caps the rise at 4 pixels.
        float lifetimeProgress = 1.0F - (remaining / (float) ClientConfig.KILL_XP_OVERLAY_DURATION_MS.get());
        int width = activeNotice.width();
        int left = (minecraft.method_22683().method_4486() - width) / 2;
        // Sits 92 pixels above the bottom of the screen and rises up to 4 pixels over its life.
        int top = minecraft.method_22683().method_4502() - 92 - Math.round(Math.min(1.0F, lifetimeProgress) * 4.0F);
        // Clamped because alpha goes negative if the clock reads earlier than startedAt.
        int alphaChannel = Math.max(0, Math.min(255, Math.round(alpha * 255.0F)));

        graphics.method_52707(class_10799.field_56883, TOAST_BACKGROUND, left, top, width, HEIGHT,
                withAlpha(0xFFFFFFFF, alphaChannel));
        int textX = left + (width - activeNotice.textWidth()) / 2;
        int textY = top + (HEIGHT - minecraft.field_1772.field_2000) / 2;
        graphics.method_51439(minecraft.field_1772, activeNotice.text(), textX, textY, withAlpha(0xFFFFD77A, alphaChannel), true);
    }

    private static long saturatingAdd(long left, long right) {
        // Checked before adding so the sum never wraps: Long.MAX_VALUE - 5 plus 10 gives
        // Long.MAX_VALUE. This relies on right not being negative, which show ensures by rejecting
        // amounts of 0 or less.
        if (Long.MAX_VALUE - left < right) {
            return Long.MAX_VALUE;
        }
        return left + right;
    }

    private static int withAlpha(int color, int alpha) {
        // Replaces the top byte of the ARGB color with the given alpha.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    private record ActiveNotice(
            long amount,
            class_2561 text,
            int textWidth,
            int width,
            long startedAt,
            long expiresAt) {
    }
}
