/*
 * Draws the level panel inside a tooltip from a LevelProgressTooltip snapshot. The panel holds the
 * data's item, a title that names the legacy tier when identity display is on, the level line, and
 * either the XP line or a maximum note. It also holds an optional persona line and a progress bar
 * along the bottom. The texts are built once in the constructor. Height follows the tooltip mode
 * and whether the persona line shows, while width is measured once from the texts and then reused.
 */
package dev.dalvitec.client;

import dev.dalvitec.config.ClientConfig;
import dev.dalvitec.core.model.LegacyTier;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5684;

public final class ClientLevelProgressTooltip implements class_5684 {
    /**
     * Text rows start at y+5, 15, 25 and 35, ten apart, which matches the 10-pixel steps from
     * compact (title and level) to standard (adds XP) to identity (adds the persona line).
     */
    private static final int MIN_WIDTH = 158;
    private static final int STANDARD_HEIGHT = 46;
    private static final int IDENTITY_HEIGHT = 56;
    private static final int COMPACT_HEIGHT = 36;

    private final LevelProgressTooltip data;
    private final class_2561 title;
    private final class_2561 levelText;
    private final class_2561 xpText;
    private final class_2561 identityText;
    /**
     * A value of -1 means the width has not been measured yet.
     */
    private int cachedWidth = -1;

    public ClientLevelProgressTooltip(LevelProgressTooltip data) {
        this.data = data;
        // The tier title is chosen only while identity display is on and the tier is not NONE, and
        // that choice is fixed at construction.
        this.title = ClientConfig.SHOW_LEGACY_IDENTITY.get() && data.legacyTier() != LegacyTier.NONE
                ? class_2561.method_43471("tooltip.dalvitec.panel.identity." + data.legacyTier().serializedName())
                : class_2561.method_43471("tooltip.dalvitec.panel.title");
        this.levelText = class_2561.method_43469("tooltip.dalvitec.panel.level",
                data.level(), data.maxLevel());
        this.xpText = data.atMaxLevel()
                ? class_2561.method_43471("tooltip.dalvitec.panel.maximum")
                : class_2561.method_43469("tooltip.dalvitec.panel.xp",
                        data.currentXp(), data.requiredXp());
        // The line is empty when the renown rank is 0, and hasIdentity keeps it from being drawn
        // in that case.
        this.identityText = data.persona().renownRank() > 0
                ? class_2561.method_43469("tooltip.dalvitec.persona_line",
                        class_2561.method_43471("tooltip.dalvitec.persona." + data.persona().path().serializedName()),
                        data.persona().renownRank())
                : class_2561.method_43473();
    }

    @Override
    public int method_32661(class_327 font) {
        return compact() ? COMPACT_HEIGHT : hasIdentity() ? IDENTITY_HEIGHT : STANDARD_HEIGHT;
    }

    @Override
    public int method_32664(class_327 font) {
        return panelWidth(font);
    }

    @Override
    public void method_32666(class_327 font, int x, int y, int tooltipWidth, int tooltipHeight, class_332 graphics) {
        int width = panelWidth(font);
        int height = method_32661(font);
        // The accent switches to the max-level colour at maximum level, and identityColor may then
        // replace it according to the tier.
        int baseAccent = data.atMaxLevel() ? ClientConfig.maxLevelColor() : ClientConfig.levelColor();
        int accent = ClientConfig.identityColor(data.legacyTier(), baseAccent);
        int detail = ClientConfig.detailColor();
        int panel = 0xD80E121A;
        int panelEdge = 0xFF2C3442;

        graphics.method_25294(x, y, x + width, y + height - 2, panel);
        // Configured colours are ORed with 0xFF000000, which sets their top byte to FF whatever
        // the config holds there.
        graphics.method_25294(x, y, x + 2, y + height - 2, 0xFF000000 | accent);
        graphics.method_25294(x + 2, y, x + width, y + 1, 0xFF394251);
        graphics.method_25294(x, y + height - 3, x + width, y + height - 2, panelEdge);

        graphics.method_25294(x + 5, y + 5, x + 26, y + 26, panelEdge);
        graphics.method_25294(x + 6, y + 6, x + 25, y + 25, 0xEE080B10);
        graphics.method_51427(data.item(), x + 7, y + 7);

        graphics.method_51439(font, title, x + 31, y + 5, 0xFF000000 | detail, false);
        graphics.method_51439(font, levelText, x + 31, y + 15, 0xFF000000 | accent, false);
        if (!compact()) {
            graphics.method_51439(font, xpText, x + 31, y + 25, 0xFF000000 | detail, false);
            if (hasIdentity()) {
                graphics.method_51439(font, identityText, x + 31, y + 35, 0xFF000000 | accent, false);
            }
        }

        // The bar starts 10 above the panel's bottom, is 6 high and is inset 3 on each side, with
        // an inner part 2 narrower. For a 158-wide panel, the bar is 152 wide and the inner part
        // 150.
        int barX = x + 3;
        int barY = y + height - 10;
        int barWidth = width - 6;
        graphics.method_25294(barX, barY, barX + barWidth, barY + 6, 0xFF253142);
        graphics.method_25294(barX + 1, barY + 1, barX + barWidth - 1, barY + 5,
                0xFF000000 | ClientConfig.progressEmptyColor());
        int innerWidth = barWidth - 2;
        // At maximum level the bar is full regardless of XP.
        int filled = data.atMaxLevel() ? innerWidth : progressWidth(innerWidth);
        if (filled > 0) {
            graphics.method_25294(barX + 1, barY + 1, barX + 1 + filled, barY + 5,
                    0xFF000000 | ClientConfig.progressFilledColor());
            graphics.method_25294(barX + 1, barY + 1, barX + 1 + filled, barY + 2, 0x80FFFFFF);
        }
    }

    private int panelWidth(class_327 font) {
        if (cachedWidth < 0) {
            int textWidth = compact()
                    ? Math.max(font.method_27525(title), font.method_27525(levelText))
                    : Math.max(font.method_27525(title), Math.max(font.method_27525(levelText),
                            Math.max(font.method_27525(xpText), font.method_27525(identityText))));
            // The text column starts at x+31, so adding 34 leaves 3 spare on the right. A widest
            // text of 140 gives 174, while 100 gives the minimum of 158. Compact mode measures
            // only the two texts it draws.
            cachedWidth = Math.max(MIN_WIDTH, 34 + textWidth);
        }
        return cachedWidth;
    }

    private int progressWidth(int width) {
        // A required XP of zero or less would divide by zero, so the bar stays empty.
        if (data.requiredXp() <= 0L) return 0;
        // Rounds the share and clamps it to 0 through width; 30 of 120 XP over 150 pixels gives
        // round(37.5), which is 38.
        return (int) Math.min(width, Math.max(0L, Math.round((double) data.currentXp() * width / data.requiredXp())));
    }

    private static boolean compact() {
        // Read from config on every call.
        return ClientConfig.TOOLTIP_MODE.get().equals("compact");
    }

    private boolean hasIdentity() {
        return ClientConfig.SHOW_LEGACY_IDENTITY.get() && data.persona().renownRank() > 0;
    }
}
