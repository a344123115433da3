/*
 * Declares the client options on one shared builder and provides color accessors that apply the
 * high-contrast preset. Static fields initialize in textual order, so BUILDER comes first and
 * every option is defined on it before SPEC calls build. Options declared after SPEC would not be
 * on the builder when it builds. The color accessors read their option on each call and fall back
 * to the built-in default when parsing fails. Other classes read the boolean, int and double
 * values directly through get.
 */
package dev.dalvitec.config;

import dev.dalvitec.core.model.LegacyTier;
import dev.dalvitec.platform.config.ModConfigSpec;

public final class ClientConfig {
    /**
     * Must stay above every option, because the field initializers below use it, and so does
     * color().
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec.BooleanValue EXPANDED_TOOLTIP_ENABLED = BUILDER
            .define("tooltip.expandedTooltipEnabled", true);
    public static final ModConfigSpec.BooleanValue HOLD_KEY_TO_EXPAND = BUILDER
            .define("tooltip.holdKeyToExpand", true);
    public static final ModConfigSpec.BooleanValue SHOW_XP_NUMBERS = BUILDER
            .define("tooltip.showXpNumbers", true);
    public static final ModConfigSpec.BooleanValue SHOW_XP_PERCENTAGE = BUILDER
            .define("tooltip.showXpPercentage", false);
    public static final ModConfigSpec.BooleanValue CUSTOM_TOOLTIP_PANEL = BUILDER
            .comment("Renders item level and XP with a dedicated pixel panel instead of text glyph decorations.")
            .define("tooltip.customTooltipPanel", true);
    /**
     * Only compact, standard and detailed pass isTooltipMode.
     */
    public static final ModConfigSpec.ConfigValue<String> TOOLTIP_MODE = BUILDER
            .comment("Tooltip density: compact, standard, or detailed.")
            .define("tooltip.mode", "standard", ClientConfig::isTooltipMode);
    public static final ModConfigSpec.BooleanValue SHOW_BROKEN_SLOT_OVERLAY = BUILDER
            .comment("Draws a red border and pixel cracks over broken levelable items.")
            .define("tooltip.showBrokenSlotOverlay", true);
    public static final ModConfigSpec.BooleanValue SHOW_LEGACY_IDENTITY = BUILDER
            .comment("Shows permanent Relic and Legacy identity in item tooltips and Jade.")
            .define("tooltip.showLegacyIdentity", true);
    public static final ModConfigSpec.BooleanValue SHOW_PROGRESS_BAR = BUILDER
            .comment("Shows a compact text progress bar under the level line.")
            .define("tooltip.showProgressBar", true);
    public static final ModConfigSpec.BooleanValue SHOW_KEY_HINTS = BUILDER
            .comment("Shows the expand/open key hints in eligible weapon tooltips.")
            .define("tooltip.showKeyHints", true);
    public static final ModConfigSpec.BooleanValue SHOW_COMBAT_STATISTICS = BUILDER
            .comment("Shows total damage and kill statistics in the expanded tooltip.")
            .define("tooltip.showCombatStatistics", true);
    public static final ModConfigSpec.BooleanValue SHOW_CHRONICLE = BUILDER
            .comment("Shows the weapon chronicle (first bearer, favored foes, mastery and milestones) in the expanded tooltip.")
            .define("tooltip.showChronicle", true);
    /**
     * Read by ItemNameStyle.decorate; when this is off, the first tooltip line keeps its color.
     */
    public static final ModConfigSpec.BooleanValue MILESTONE_NAME_COLORS = BUILDER
            .comment("Colors an item's name as it approaches the level cap: green at 10%, aqua at 25%, purple at 50% and gold at 100%.")
            .define("visual.milestoneNameColors", true);
    /**
     * Checked by both IdentityAura.drawSlot and IdentityAura.tick, so turning it off stops both
     * the slot brackets and the dust.
     */
    public static final ModConfigSpec.BooleanValue IDENTITY_AURA = BUILDER
            .comment("Relic and Legacy items show an amber aura: pulsing corner brackets in inventories (with a circling spark for Legacy) and amber dust rising from the hand of players holding them.")
            .define("visual.identityAura", true);
    public static final ModConfigSpec.IntValue PROGRESS_BAR_SEGMENTS = BUILDER
            .comment("Number of segments in the tooltip progress bar.")
            .defineInRange("tooltip.progressBarSegments", 16, 4, 40);
    /**
     * Drives highContrast: only the exact string high_contrast switches every color accessor to
     * fixed values that ignore the hex options.
     */
    public static final ModConfigSpec.ConfigValue<String> TOOLTIP_COLORS = BUILDER
            .comment("Display-only preset: default, high_contrast")
            .define("tooltip.colors", "default", ClientConfig::isColorPreset);
    /**
     * The color options share one comment and the isHexColor check through color().
     */
    public static final ModConfigSpec.ConfigValue<String> LEVEL_COLOR = color("tooltip.levelColor", "#FFD166");
    public static final ModConfigSpec.ConfigValue<String> MAX_LEVEL_COLOR = color("tooltip.maxLevelColor", "#FF8A24");
    public static final ModConfigSpec.ConfigValue<String> RELIC_COLOR = color("tooltip.relicColor", "#F0A04B");
    public static final ModConfigSpec.ConfigValue<String> LEGACY_COLOR = color("tooltip.legacyColor", "#FFD76A");
    public static final ModConfigSpec.ConfigValue<String> PROGRESS_FILLED_COLOR =
            color("tooltip.progressFilledColor", "#45D6A5");
    public static final ModConfigSpec.ConfigValue<String> PROGRESS_EMPTY_COLOR =
            color("tooltip.progressEmptyColor", "#3D4A5C");
    public static final ModConfigSpec.ConfigValue<String> DETAIL_COLOR = color("tooltip.detailColor", "#A9B7C8");
    /**
     * At 0, LevelUpEffects plays nothing even when the sound is enabled.
     */
    public static final ModConfigSpec.DoubleValue LEVEL_UP_SOUND_VOLUME = BUILDER
            .defineInRange("notification.levelUpSoundVolume", 1.0D, 0.0D, 1.0D);
    public static final ModConfigSpec.BooleanValue LEVEL_UP_OVERLAY_ENABLED = BUILDER
            .comment("Shows the compact level seal above the hotbar when the server notification mode is seal.")
            .define("notification.levelUpOverlayEnabled", true);
    public static final ModConfigSpec.BooleanValue LEVEL_UP_SOUND_ENABLED = BUILDER
            .comment("Plays the client-side level-up sound.")
            .define("notification.levelUpSoundEnabled", true);
    public static final ModConfigSpec.BooleanValue KILL_XP_OVERLAY_ENABLED = BUILDER
            .comment("Shows the exact item XP awarded by a kill above the hotbar.")
            .define("notification.killXpOverlayEnabled", true);
    /**
     * Used as a divisor in KillXpOverlay.render, so the lower bound of 400 keeps it above zero;
     * the default keeps a notice up for 1.2 s.
     */
    public static final ModConfigSpec.IntValue KILL_XP_OVERLAY_DURATION_MS = BUILDER
            .comment("How long the kill XP notification stays on screen.")
            .defineInRange("notification.killXpOverlayDurationMs", 1200, 400, 5000);
    public static final ModConfigSpec.BooleanValue SHOW_LOW_DURABILITY_WARNING = BUILDER
            .comment("Shows an action bar warning when a weapon, tool, or armor item is close to breaking.")
            .define("notification.showLowDurabilityWarning", true);
    public static final ModConfigSpec.BooleanValue CHAT_SHARE_ENABLED = BUILDER
            .comment("Allows Shift + middle click on an eligible item to share it in chat.")
            .define("interaction.chatShareEnabled", true);
    public static final ModConfigSpec.IntValue LEVEL_UP_OVERLAY_DURATION_MS = BUILDER
            .comment("How long the compact level seal stays on screen. Values are in milliseconds.")
            .defineInRange("notification.levelUpOverlayDurationMs", 5000, 3000, 10000);
    public static final ModConfigSpec.BooleanValue UPDATE_VANILLA_ATTACK_DAMAGE_LINE = BUILDER
            .comment("Replaces the eligible weapon's green vanilla Attack Damage line with its level-adjusted value.")
            .define("tooltip.updateVanillaAttackDamageLine", true);
    public static final ModConfigSpec.BooleanValue SHOW_RANGED_DAMAGE_MULTIPLIER = BUILDER
            .comment("Shows the level-adjusted damage preview for every eligible weapon. Ranged previews use a fully drawn standard-arrow shot.")
            .define("tooltip.showRangedDamageMultiplier", true);
    public static final ModConfigSpec.BooleanValue UPDATE_VANILLA_ARMOR_LINE = BUILDER
            .comment("Replaces the eligible armor's green vanilla Armor line with its level-adjusted value.")
            .define("tooltip.updateVanillaArmorLine", true);
    public static final ModConfigSpec.ConfigValue<String> ATTACK_DAMAGE_DISPLAY_FORMAT = BUILDER
            .comment("Display-only format: base_plus_bonus or total.")
            .define("tooltip.attackDamageDisplayFormat", "total", ClientConfig::isAttackDamageDisplayFormat);
    public static final ModConfigSpec.BooleanValue SHOW_PAUSE_SETTINGS_BUTTON = BUILDER
            .comment("Adds the compact Weapon Leveling button to the pause menu.")
            .define("menu.showPauseSettingsButton", true);
    public static final ModConfigSpec.IntValue PAUSE_SETTINGS_BUTTON_RIGHT_OFFSET = BUILDER
            .comment("Distance from the pause menu's right edge for the compact settings button.")
            .defineInRange("menu.pauseSettingsButtonRightOffset", 8, 0, 100);
    public static final ModConfigSpec.IntValue PAUSE_SETTINGS_BUTTON_TOP_OFFSET = BUILDER
            .comment("Distance from the pause menu's top edge for the compact settings button.")
            .defineInRange("menu.pauseSettingsButtonTopOffset", 8, 0, 100);
    /**
     * Built last so it holds every option defined above it.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private ClientConfig() {
    }

    /**
     * With the default preset this parses the configured hex, so #FFD166 gives 0xFFD166; high
     * contrast returns a fixed value regardless of the option.
     */
    public static int levelColor() {
        return highContrast() ? 0xFFFFFF : parseColor(LEVEL_COLOR.get(), 0xFFD166);
    }

    public static int maxLevelColor() {
        return highContrast() ? 0xFFFF55 : parseColor(MAX_LEVEL_COLOR.get(), 0xFF8A24);
    }

    public static int progressFilledColor() {
        return highContrast() ? 0x55FF55 : parseColor(PROGRESS_FILLED_COLOR.get(), 0x45D6A5);
    }

    public static int progressEmptyColor() {
        return highContrast() ? 0x777777 : parseColor(PROGRESS_EMPTY_COLOR.get(), 0x3D4A5C);
    }

    public static int detailColor() {
        return highContrast() ? 0xFFFF55 : parseColor(DETAIL_COLOR.get(), 0xA9B7C8);
    }

    /**
     * Returns fallback when identity display is off or when the tier is neither RELIC nor LEGACY,
     * because the default arm covers every other tier.
     */
    public static int identityColor(LegacyTier legacyTier, int fallback) {
        if (!SHOW_LEGACY_IDENTITY.get()) {
            return fallback;
        }
        return switch (legacyTier) {
            default -> fallback;
            case RELIC -> highContrast() ? 0xFFFF55 : parseColor(RELIC_COLOR.get(), 0xF0A04B);
            case LEGACY -> highContrast() ? 0xFFFFFF : parseColor(LEGACY_COLOR.get(), 0xFFD76A);
        };
    }

    /**
     * Called only from field initializers below BUILDER, so the builder already exists when it
     * runs.
     */
    private static ModConfigSpec.ConfigValue<String> color(String path, String defaultValue) {
        return BUILDER.comment("Hex RGB display color, for example #FFD166.")
                .define(path, defaultValue, ClientConfig::isHexColor);
    }

    private static boolean isHexColor(Object value) {
        // matches requires the whole string to fit: a # followed by exactly six hex digits, so
        // #FFD16 and FFD166 both fail.
        return value instanceof String string && string.matches("#[0-9a-fA-F]{6}");
    }

    private static boolean isColorPreset(Object value) {
        return value instanceof String string && (string.equals("default") || string.equals("high_contrast"));
    }

    private static boolean isAttackDamageDisplayFormat(Object value) {
        return value instanceof String string && (string.equals("base_plus_bonus") || string.equals("total"));
    }

    private static boolean isTooltipMode(Object value) {
        return value instanceof String string && (string.equals("compact")
                || string.equals("standard")
                || string.equals("detailed"));
    }

    private static boolean highContrast() {
        // Read on every accessor call, so a preset change takes effect without any cached state.
        return TOOLTIP_COLORS.get().equals("high_contrast");
    }

    private static int parseColor(String value, int fallback) {
        // Drops the first character and reads the rest as base 16. Any runtime exception, such as
        // a malformed or null value, yields fallback.
        try {
            return Integer.parseInt(value.substring(1), 16);
        } catch (RuntimeException ignored) {
            return fallback;
        }
    }
}
