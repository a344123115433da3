/*
 * Draws the level panel inside an item tooltip: a dark box with an accent stripe, a framed item
 * icon, a title, the level line, the XP line and an optional persona line, over a progress bar
 * along the bottom. All text is built once in the constructor. Height comes from the compact
 * tooltip mode and whether an identity line is shown, and width is measured from the text on the
 * first call and then reused. Colours are read from the client config on every render.
 */
package dev.dalvitec.client;

import dev.dalvitec.config.ClientConfig;
import dev.dalvitec.core.model.LegacyTier;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;

public final class ClientLevelProgressTooltip implements ClientTooltipComponent {
    /**
     * Panel heights in pixels: compact drops the XP and identity rows, and identity adds one
     * 10-pixel row to the standard size.
     */
    private static final int MIN_WIDTH = 158;
    private static final int STANDARD_HEIGHT = 46;
    private static final int IDENTITY_HEIGHT = 56;
    private static final int COMPACT_HEIGHT = 36;

    private final LevelProgressTooltip data;
    private final Component title;
    private final Component levelText;
    private final Component xpText;
    private final Component identityText;
    /**
     * -1 marks "not measured yet"; panelWidth fills it on first use.
     */
    private int cachedWidth = -1;

    public ClientLevelProgressTooltip(LevelProgressTooltip data) {
        this.data = data;
        // The identity title is used only when the client setting is on and the item has a legacy
        // tier other than NONE; otherwise the generic panel title.
        this.title = ClientConfig.SHOW_LEGACY_IDENTITY.get() && data.legacyTier() != LegacyTier.NONE
                ? Component.translatable("tooltip.dalvitec.panel.identity." + data.legacyTier().serializedName())
                : Component.translatable("tooltip.dalvitec.panel.title");
        this.levelText = Component.translatable("tooltip.dalvitec.panel.level",
                data.level(), data.maxLevel());
        this.xpText = data.atMaxLevel()
                ? Component.translatable("tooltip.dalvitec.panel.maximum")
                : Component.translatable("tooltip.dalvitec.panel.xp",
                        data.currentXp(), data.requiredXp());
        // With no renown rank the line is an empty component, so it adds nothing to the measured
        // width.
        this.identityText = data.persona().renownRank() > 0
                ? Component.translatable("tooltip.dalvitec.persona_line",
                        Component.translatable("tooltip.dalvitec.persona." + data.persona().path().serializedName()),
                        data.persona().renownRank())
                : Component.empty();
    }

    @Override
    public int getHeight() {
        // Compact wins over identity, so a compact tooltip stays at 36 pixels even when an
        // identity line exists.
        return compact() ? COMPACT_HEIGHT : hasIdentity() ? IDENTITY_HEIGHT : STANDARD_HEIGHT;
    }

    @Override
    public int getWidth(Font font) {
        return panelWidth(font);
    }

    @Override
    public void renderImage(Font font, int x, int y, GuiGraphics graphics) {
        int width = panelWidth(font);
        int height = getHeight();
        int baseAccent = data.atMaxLevel() ? ClientConfig.maxLevelColor() : ClientConfig.levelColor();
        // The identity colour may replace the level or max-level colour depending on the legacy
        // tier; the result drives the stripe, level text and identity text.
        int accent = ClientConfig.identityColor(data.legacyTier(), baseAccent);
        int detail = ClientConfig.detailColor();
        int panel = 0xD80E121A;
        int panelEdge = 0xFF2C3442;

        // The background stops 2 pixels short of the reported height, and its bottom edge line
        // sits in the row just above that gap.
        graphics.fill(x, y, x + width, y + height - 2, panel);
        // Config colours are combined with 0xFF000000, which forces full opacity whatever alpha
        // the setting carries.
        graphics.fill(x, y, x + 2, y + height - 2, 0xFF000000 | accent);
        graphics.fill(x + 2, y, x + width, y + 1, 0xFF394251);
        graphics.fill(x, y + height - 3, x + width, y + height - 2, panelEdge);

        // A 21×21 frame with a darker 19×19 inside; the 16-pixel item icon at offset 7 sits
        // centred with a 1-pixel margin.
        graphics.fill(x + 5, y + 5, x + 26, y + 26, panelEdge);
        graphics.fill(x + 6, y + 6, x + 25, y + 25, 0xEE080B10);
        graphics.renderItem(data.item(), x + 7, y + 7);

        // Text rows start at x + 31, just right of the icon frame, and are spaced 10 pixels apart.
        graphics.drawString(font, title, x + 31, y + 5, 0xFF000000 | detail, false);
        graphics.drawString(font, levelText, x + 31, y + 15, 0xFF000000 | accent, false);
        if (!compact()) {
            graphics.drawString(font, xpText, x + 31, y + 25, 0xFF000000 | detail, false);
            if (hasIdentity()) {
                graphics.drawString(font, identityText, x + 31, y + 35, 0xFF000000 | accent, false);
            }
        }

        int barX = x + 3;
        // The 6-pixel bar ends 4 pixels above the panel height, clearing the bottom edge line at
        // height - 3.
        int barY = y + height - 10;
        int barWidth = width - 6;
        graphics.fill(barX, barY, barX + barWidth, barY + 6, 0xFF253142);
        graphics.fill(barX + 1, barY + 1, barX + barWidth - 1, barY + 5,
                0xFF000000 | ClientConfig.progressEmptyColor());
        int innerWidth = barWidth - 2;
        // At max level the bar is full regardless of the XP numbers.
        int filled = data.atMaxLevel() ? innerWidth : progressWidth(innerWidth);
        if (filled > 0) {
            graphics.fill(barX + 1, barY + 1, barX + 1 + filled, barY + 5,
                    0xFF000000 | ClientConfig.progressFilledColor());
            // A half-transparent white top row over the filled part gives the bar a highlight.
            graphics.fill(barX + 1, barY + 1, barX + 1 + filled, barY + 2, 0x80FFFFFF);
        }
    }

    private int panelWidth(Font font) {
        // Measured once per instance, using the tooltip mode at that moment. The non-compact width
        // includes the identity text even when the identity row is hidden.
        if (cachedWidth < 0) {
            int textWidth = compact()
                    ? Math.max(font.width(title), font.width(levelText))
                    : Math.max(font.width(title), Math.max(font.width(levelText),
                            Math.max(font.width(xpText), font.width(identityText))));
            // For example, a widest text of 120 pixels gives max(158, 154) = 158, and 150 pixels
            // gives 184.
            cachedWidth = Math.max(MIN_WIDTH, 34 + textWidth);
        }
        return cachedWidth;
    }

    private int progressWidth(int width) {
        // A non-positive requirement would divide by zero or flip the sign, so it shows an empty
        // bar.
        if (data.requiredXp() <= 0L) return 0;
        // For example, 30 of 120 XP over 150 pixels is 30 * 150 / 120 = 37.5, which rounds to 38.
        // The result is clamped to 0 through width, so overflow XP never overdraws the bar.
        return (int) Math.min(width, Math.max(0L, Math.round((double) data.currentXp() * width / data.requiredXp())));
    }

    private static boolean compact() {
        return ClientConfig.TOOLTIP_MODE.get().equals("compact");
    }

    private boolean hasIdentity() {
        return ClientConfig.SHOW_LEGACY_IDENTITY.get() && data.persona().renownRank() > 0;
    }
}
