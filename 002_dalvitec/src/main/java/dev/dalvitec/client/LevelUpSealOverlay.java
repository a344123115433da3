/*
 * Shows one timed, toast-style banner announcing an item's level-up or identity unlock. show
 * builds an ActiveSeal from the item id and text and stores it in a single static slot, replacing
 * any seal still on screen. render is called each frame; it reads that slot, fades the banner in
 * over 120 ms and out over the last 220 ms, and clears the slot once the configured duration has
 * passed. Nothing is drawn between an expiry and the next show call.
 */
package dev.dalvitec.client;

import dev.dalvitec.config.ClientConfig;
import dev.dalvitec.core.model.LegacyTier;

import net.minecraft.class_10799;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_7923;

/** Small level-up seal drawn near the bottom of the screen. */
public final class LevelUpSealOverlay {
    private static final long FADE_IN_MS = 120L;
    private static final long FADE_OUT_MS = 220L;
    private static final class_2960 TOAST_BACKGROUND = class_2960.method_60656("toast/advancement");
    private static final int WIDTH = 160;
    private static final int HEIGHT = 32;
    private static final int TEXT_WIDTH = 120;

    /**
     * The only seal on screen. show writes it and render clears it when it expires.
     */
    private static ActiveSeal activeSeal;

    private LevelUpSealOverlay() {
    }

    public static void show(String itemId, String itemName, int level, LegacyTier legacyTier, boolean identityUnlocked) {
        if (!ClientConfig.LEVEL_UP_OVERLAY_ENABLED.get()) return;
        class_2960 id = class_2960.method_12829(itemId);
        // An id that fails to parse, or one that names no registered item, falls back to the empty
        // stack, which render does not draw.
        class_1792 item = id == null ? null : class_7923.field_41178.method_63535(id);
        class_1799 icon = item == null ? class_1799.field_8037 : new class_1799(item);
        long now = System.currentTimeMillis();
        // The name is trimmed once here rather than every frame. expiresAt is fixed from the
        // duration setting as read at this moment.
        activeSeal = new ActiveSeal(
                icon,
                trimToWidth(itemName, TEXT_WIDTH),
                level,
                legacyTier,
                identityUnlocked,
                now,
                now + ClientConfig.LEVEL_UP_OVERLAY_DURATION_MS.get());
    }

    public static void render(class_332 guiGraphics) {
        // Reading the field once keeps the rest of the frame working on a single seal.
        ActiveSeal seal = activeSeal;
        if (seal == null || class_310.method_1551().field_1690.field_1842) return;
        long now = System.currentTimeMillis();
        long remaining = seal.expiresAt() - now;
        if (remaining <= 0L) {
            activeSeal = null;
            return;
        }
        // Alpha is the smaller of the fade-in and fade-out ramps. For example, 60 ms after start
        // appear is 0.5, and with 110 ms left disappear is 0.5; between the two fades both ramps
        // cap at 1.
        float appear = Math.min(1.0F, (now - seal.startedAt()) / (float) FADE_IN_MS);
        float disappear = Math.min(1.0F, remaining / (float) FADE_OUT_MS);
        float alpha = Math.min(appear, disappear);

        int screenWidth = class_310.method_1551().method_22683().method_4486();
        int screenHeight = class_310.method_1551().method_22683().method_4502();
        // Centres the 160-px banner horizontally and places it 128 px above the screen bottom.
        int left = (screenWidth - WIDTH) / 2;
        int top = screenHeight - 128;
        // Clamped to 0..255 so withAlpha only sets the top byte; an alpha of 0.5 gives
        // round(127.5) = 128.
        int opacity = Math.max(0, Math.min(255, Math.round(alpha * 255.0F)));
        guiGraphics.method_52707(class_10799.field_56883, TOAST_BACKGROUND,
                left, top, WIDTH, HEIGHT, withAlpha(0xFFFFFFFF, opacity));
        if (!seal.icon().method_7960()) guiGraphics.method_51427(seal.icon(), left + 8, top + 8);

        int accent = switch (seal.legacyTier()) {
            case RELIC -> 0xFFFFA94D;
            case LEGACY -> 0xFFFFE08A;
            default -> 0xFFFFD77A;
        };
        // An identity unlock picks a tier-specific translation key; otherwise the level number is
        // passed as the argument of the level-reached text.
        class_2561 title = seal.identityUnlocked()
                ? class_2561.method_43471("overlay.dalvitec.identity_unlocked."
                        + seal.legacyTier().serializedName())
                : class_2561.method_43469("overlay.dalvitec.level_reached", seal.level());
        guiGraphics.method_51439(class_310.method_1551().field_1772, title, left + 30, top + 6,
                withAlpha(accent, opacity), true);
        guiGraphics.method_51433(class_310.method_1551().field_1772, seal.itemName(), left + 30, top + 18,
                withAlpha(0xFFF2F2F2, opacity), true);
    }

    private static String trimToWidth(String value, int maxWidth) {
        class_327 font = class_310.method_1551().field_1772;
        if (font.method_1727(value) <= maxWidth) return value;
        // Cuts the text to the width left over after the ellipsis, so the result plus the ellipsis
        // fits within maxWidth.
        return font.method_27523(value, maxWidth - font.method_1727("\u2026")) + "\u2026";
    }

    private static int withAlpha(int color, int alpha) {
        // Keeps the RGB bits and replaces the top byte: withAlpha(0xFFFFE08A, 128) gives
        // 0x80FFE08A.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    private record ActiveSeal(class_1799 icon, String itemName, int level, LegacyTier legacyTier,
                              boolean identityUnlocked, long startedAt, long expiresAt) {
    }
}
