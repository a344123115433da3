/*
 * Adds level, XP and damage rows to the tooltips of eligible weapons and armor, and hooks tick,
 * HUD and screen events on the client. register wires each listener. addTooltip reads the stack's
 * progress component and the server settings cached by ClientServerSettings. It may rewrite the
 * vanilla damage or armor line, then inserts its own block of rows right after the first tooltip
 * line. levelPanelFor supplies a separate panel when the custom tooltip panel option is on, and
 * the CUSTOM_TOOLTIP_PANEL flag decides which rows each path shows. Screen hooks add a settings
 * button to class_433 screens, request server settings when a class_490 screen opens, and turn a
 * middle click on a hovered eligible slot into a share request.
 */
package dev.dalvitec.client;

import dev.dalvitec.config.ClientConfig;
import dev.dalvitec.core.combat.ArmorLevelBonus;
import dev.dalvitec.core.combat.LevelDamageBonus;
import dev.dalvitec.core.model.LegacyPersona;
import dev.dalvitec.core.model.LegacyTier;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.integration.ArmorEligibility;
import dev.dalvitec.integration.ArmorProtection;
import dev.dalvitec.integration.BrokenWeaponHandler;
import dev.dalvitec.integration.LevelableItemEligibility;
import dev.dalvitec.integration.WeaponComponents;
import dev.dalvitec.integration.WeaponDamage;
import dev.dalvitec.integration.WeaponEligibility;
import dev.dalvitec.mixin.AbstractContainerScreenAccessor;
import dev.dalvitec.network.RequestServerSettingsPayload;
import dev.dalvitec.network.ServerSettingsPayload;
import dev.dalvitec.network.ShareItemPayload;
import dev.dalvitec.platform.event.TooltipEvents;
import dev.dalvitec.platform.net.ModNetwork;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_124;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_490;
import net.minecraft.class_5134;
import net.minecraft.class_5632;
import net.minecraft.class_7919;
import org.lwjgl.glfw.GLFW;

public final class ClientEvents {
    private ClientEvents() {
    }

    /**
     * Each call adds every listener again, which would duplicate tooltip rows and HUD drawing, so
     * it belongs in one-time client setup. The mouse listener is registered inside AFTER_INIT
     * because ScreenMouseEvents attaches to one screen instance. The listener returns the negation
     * of shareHoveredItem, so a click that sends a share request is cancelled.
     */
    public static void register() {
        ItemTooltipCallback.EVENT.register(ClientEvents::addTooltip);
        ClientTickEvents.END_CLIENT_TICK.register(IdentityAura::tick);
        TooltipEvents.register(ClientEvents::levelPanelFor);
        HudRenderCallback.EVENT.register((graphics, tickCounter) -> {
            LevelUpSealOverlay.render(graphics);
            KillXpOverlay.render(graphics);
        });
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            addPauseSettingsButton(screen);
            refreshSettingsWhenInventoryOpens(screen);
            ScreenMouseEvents.allowMouseClick(screen).register((clickedScreen, click) ->
                    !shareHoveredItem(clickedScreen, click.method_74245()));
        });
    }

    /**
     * A stack without the progress component counts as level 0, with no XP and no legacy tier.
     * Rows are collected in levelDetails and inserted together at the end, so the order they are
     * added here is the order they appear.
     */
    private static void addTooltip(class_1799 stack, class_1792.class_9635 context, class_1836 flag, List<class_2561> tooltip) {
        ServerSettingsPayload serverSettings = ClientServerSettings.current();
        boolean isWeapon = WeaponEligibility.isEligible(stack, serverSettings.autoDetectExternalWeapons());
        boolean isArmor = ArmorEligibility.isEligible(stack);
        if (!isWeapon && !isArmor) {
            return;
        }
        WeaponProgress progress = stack.method_58694(WeaponComponents.PROGRESS.get());
        int level = progress == null ? 0 : progress.level();
        long currentXp = progress == null ? 0L : progress.currentXp();
        LegacyTier legacyTier = progress == null ? LegacyTier.NONE : progress.legacyTier();
        // The ranged flag is set only when the stack also passed the weapon check.
        LegacyPersona persona = LegacyPersona.resolve(progress, isArmor, isWeapon && WeaponEligibility.isRanged(stack));
        long requiredXp = ClientServerSettings.requiredXp(level);
        boolean broken = BrokenWeaponHandler.isMarkedBroken(stack);
        // The vanilla lines are rewritten before this method's rows are inserted, so the text
        // search in the replace helpers cannot match one of those rows.
        if (isWeapon && ClientConfig.UPDATE_VANILLA_ATTACK_DAMAGE_LINE.get()) {
            updateVanillaAttackDamageLine(tooltip, stack, level, broken);
        }
        if (isArmor && ClientConfig.UPDATE_VANILLA_ARMOR_LINE.get()) {
            updateVanillaArmorLine(tooltip, stack, level, broken);
        }
        List<class_2561> levelDetails = new ArrayList<>();
        String tooltipMode = ClientConfig.TOOLTIP_MODE.get();
        // Broken rows are added first, so they sit directly under the first line.
        if (broken) {
            levelDetails.add(class_2561.method_43471("tooltip.dalvitec.broken")
                    .method_27692(class_124.field_1061));
            levelDetails.add(class_2561.method_43471("tooltip.dalvitec.broken_repair")
                    .method_27692(class_124.field_1080));
        }
        if (!ClientConfig.CUSTOM_TOOLTIP_PANEL.get()) {
            // These rows are only shown when the custom level panel is turned off.
            levelDetails.add(class_2561.method_43470("  ")
                    .method_10852(class_2561.method_43469("tooltip.dalvitec.item_level", level, serverSettings.maxLevel()))
                    .method_27694(style -> style.method_36139(level >= serverSettings.maxLevel()
                            ? ClientConfig.maxLevelColor() : ClientConfig.levelColor())));
            // At the cap, a max-level row takes the place of the XP row; compact mode leaves out
            // the XP numbers.
            if (level >= serverSettings.maxLevel()) {
                levelDetails.add(class_2561.method_43470("  ")
                        .method_10852(class_2561.method_43471("tooltip.dalvitec.max_level"))
                        .method_27692(class_124.field_1060));
            } else if (!tooltipMode.equals("compact") && ClientConfig.SHOW_XP_NUMBERS.get()) {
                levelDetails.add(class_2561.method_43470("  ")
                        .method_10852(class_2561.method_43469("tooltip.dalvitec.xp", currentXp, requiredXp))
                        .method_27694(style -> style.method_36139(ClientConfig.detailColor())));
            }
            if (ClientConfig.SHOW_LEGACY_IDENTITY.get() && legacyTier != LegacyTier.NONE) {
                levelDetails.add(class_2561.method_43470("  ")
                        .method_10852(class_2561.method_43469("tooltip.dalvitec.identity_persona",
                                class_2561.method_43471("tooltip.dalvitec.identity." + legacyTier.serializedName()),
                                class_2561.method_43471("tooltip.dalvitec.persona." + persona.path().serializedName()),
                                persona.renownRank()))
                        .method_27694(style -> style.method_36139(ClientConfig.identityColor(legacyTier,
                                ClientConfig.levelColor()))));
            }
            // Requiring requiredXp above zero keeps progressBar and the percentage from dividing
            // by zero.
            if (!tooltipMode.equals("compact") && ClientConfig.SHOW_PROGRESS_BAR.get() && requiredXp > 0L) {
                levelDetails.add(progressBar(currentXp, requiredXp));
            }
            if (tooltipMode.equals("detailed") && requiredXp > 0L) {
                // Example: 45 of 120 XP gives 45 * 100 / 120 = 37.5, which rounds to 38; XP above
                // the requirement is capped at 100.
                long percent = Math.min(100L, Math.round(currentXp * 100.0 / requiredXp));
                levelDetails.add(class_2561.method_43470("  ")
                        .method_10852(class_2561.method_43469("tooltip.dalvitec.xp_percent", percent))
                        .method_27694(style -> style.method_36139(ClientConfig.detailColor())));
            }
        }
        // With the custom panel on, the block above is skipped, but detailed mode still adds the
        // percentage row here.
        if (ClientConfig.CUSTOM_TOOLTIP_PANEL.get() && tooltipMode.equals("detailed") && requiredXp > 0L) {
            long percent = Math.min(100L, Math.round(currentXp * 100.0 / requiredXp));
            levelDetails.add(class_2561.method_43470("  ")
                    .method_10852(class_2561.method_43469("tooltip.dalvitec.xp_percent", percent))
                    .method_27694(style -> style.method_36139(ClientConfig.detailColor())));
        }
        // Ranged items with no positive base attack damage get a ranged preview. Other weapons get
        // a main-hand preview only when the vanilla attack line is not being rewritten, so the
        // scaled damage does not appear twice.
        if (!tooltipMode.equals("compact") && isWeapon && ClientConfig.SHOW_RANGED_DAMAGE_MULTIPLIER.get()) {
            if (WeaponEligibility.isRanged(stack) && WeaponDamage.baseAttackDamage(stack) <= 0.0D) {
                addRangedDamagePreview(levelDetails, stack, level, serverSettings, broken);
            } else if (!ClientConfig.UPDATE_VANILLA_ATTACK_DAMAGE_LINE.get()) {
                addMainHandDamagePreview(levelDetails, stack, level, serverSettings, broken);
            }
        }
        // Because && binds tighter than ||, detailed mode always expands. Standard mode expands
        // only when expansion is enabled and either no hold key is required or the key is held.
        // Compact mode does not expand.
        boolean expanded = tooltipMode.equals("detailed") || !tooltipMode.equals("compact")
                && ClientConfig.EXPANDED_TOOLTIP_ENABLED.get()
                && (!ClientConfig.HOLD_KEY_TO_EXPAND.get() || ClientKeyMappings.isTooltipExpandHeld());
        if (expanded) {
            // Combat statistics need the progress component, so stacks without it skip this part
            // even when expanded.
            if (progress != null && ClientConfig.SHOW_COMBAT_STATISTICS.get()) {
                String detailPrefix = ClientConfig.CUSTOM_TOOLTIP_PANEL.get() ? "  " : "  ▸ ";
                levelDetails.add(class_2561.method_43470(detailPrefix)
                        .method_10852(class_2561.method_43469("tooltip.dalvitec.damage", formatTotalDamage(progress.totalDamageDealt())))
                        .method_27694(style -> style.method_36139(ClientConfig.detailColor())));
                if (isArmor) {
                    // Armor shows the damage it endured instead of damage dealt and kills.
                    levelDetails.set(levelDetails.size() - 1, class_2561.method_43470(detailPrefix)
                            .method_10852(class_2561.method_43469("tooltip.dalvitec.damage_endured", formatTotalDamage(progress.totalDamageDealt())))
                            .method_27694(style -> style.method_36139(ClientConfig.detailColor())));
                } else {
                    levelDetails.add(class_2561.method_43470(detailPrefix)
                            .method_10852(class_2561.method_43469("tooltip.dalvitec.defeated", progress.totalKills()))
                            .method_27694(style -> style.method_36139(ClientConfig.detailColor())));
                }
                // Total XP uses Locale.ROOT grouping, so 1234567 shows as 1,234,567 in every
                // language. format, by contrast, uses the default locale and turns grouping off.
                levelDetails.add(class_2561.method_43470(detailPrefix)
                        .method_10852(class_2561.method_43469("tooltip.dalvitec.total_xp", String.format(Locale.ROOT, "%,d", progress.totalXp())))
                        .method_27694(style -> style.method_36139(ClientConfig.detailColor())));
            }
            if (ClientConfig.SHOW_CHRONICLE.get()) {
                // The last argument is true only for armor that is not also a weapon.
                ChronicleTooltip.append(levelDetails, stack,
                        ClientConfig.CUSTOM_TOOLTIP_PANEL.get() ? "  " : "  ▸ ",
                        isArmor && !isWeapon);
            }
        } else if (!ClientConfig.CUSTOM_TOOLTIP_PANEL.get()
                && tooltipMode.equals("standard") && ClientConfig.SHOW_KEY_HINTS.get()) {
            String hintPrefix = "  ";
            levelDetails.add(class_2561.method_43470(hintPrefix)
                    .method_10852(class_2561.method_43469("tooltip.dalvitec.expand_hint",
                            ClientKeyMappings.EXPAND_TOOLTIP.method_16007())
                            .method_27692(class_124.field_1063)));
        }
        // The middle-click share hint is limited to the non-panel layout and is hidden in compact
        // mode.
        if (!ClientConfig.CUSTOM_TOOLTIP_PANEL.get() && !tooltipMode.equals("compact") && ClientConfig.CHAT_SHARE_ENABLED.get()) {
            levelDetails.add(class_2561.method_43470("  ")
                    .method_10852(class_2561.method_43471("tooltip.dalvitec.share_hint"))
                    .method_27692(class_124.field_1063));
        }
        // Inserting at min(1, size) puts the rows after the first line. On an empty list it
        // inserts at 0 instead of throwing. The name styling runs after the insertion.
        tooltip.addAll(Math.min(1, tooltip.size()), levelDetails);
        ItemNameStyle.decorate(tooltip, stack, level, serverSettings.maxLevel());
    }

    /**
     * Returns null, meaning no panel, when the panel option is off or the stack fails
     * LevelableItemEligibility. Otherwise it builds a LevelProgressTooltip from method_7972 of the
     * stack, the level numbers, a max-level flag and the persona. The persona is resolved the same
     * way as in addTooltip.
     */
    private static class_5632 levelPanelFor(class_1799 stack) {
        if (!ClientConfig.CUSTOM_TOOLTIP_PANEL.get()) {
            return null;
        }
        ServerSettingsPayload settings = ClientServerSettings.current();
        if (!LevelableItemEligibility.isEligible(stack, settings.autoDetectExternalWeapons())) {
            return null;
        }
        WeaponProgress progress = stack.method_58694(WeaponComponents.PROGRESS.get());
        int level = progress == null ? 0 : progress.level();
        long currentXp = progress == null ? 0L : progress.currentXp();
        long requiredXp = ClientServerSettings.requiredXp(level);
        boolean armor = ArmorEligibility.isEligible(stack);
        LegacyPersona persona = LegacyPersona.resolve(progress, armor, !armor && WeaponEligibility.isRanged(stack));
        return new LevelProgressTooltip(stack.method_7972(), level, settings.maxLevel(), currentXp, requiredXp,
                level >= settings.maxLevel(),
                progress == null ? LegacyTier.NONE : progress.legacyTier(), persona);
    }

    /**
     * The button is added only to class_433 screens and only while the config option is on.
     * Clicking it opens WeaponSettingsScreen with the current screen passed in.
     */
    private static void addPauseSettingsButton(class_437 screen) {
        if (!(screen instanceof class_433) || !ClientConfig.SHOW_PAUSE_SETTINGS_BUTTON.get()) {
            return;
        }

        int guiWidth = class_310.method_1551().method_22683().method_4486();
        // The offset is measured from the right edge. Example: a scaled width of 427 and a right
        // offset of 4 place the button's left edge at 427 - 20 - 4 = 403.
        int x = guiWidth - 20 - ClientConfig.PAUSE_SETTINGS_BUTTON_RIGHT_OFFSET.get();
        int y = ClientConfig.PAUSE_SETTINGS_BUTTON_TOP_OFFSET.get();
        Screens.getButtons(screen).add(
                class_4185.method_46430(class_2561.method_43470("WL"),
                        ignored -> class_310.method_1551().method_1507(new WeaponSettingsScreen(screen)))
                        .method_46434(x, y, 20, 20)
                        .method_46436(class_7919.method_47407(class_2561.method_43471("screen.dalvitec.settings.button_tooltip")))
                        .method_46431());
    }

    /**
     * Each class_490 screen init sends a request for server settings, so
     * ClientServerSettings.current() can be updated while the player is in game.
     */
    private static void refreshSettingsWhenInventoryOpens(class_437 screen) {
        if (screen instanceof class_490) {
            ModNetwork.sendToServer(new RequestServerSettingsPayload());
        }
    }

    /**
     * Returns true only when a share packet was sent. The click is let through unless the share
     * option is on, the button is middle, method_74187 on the client returns true, and the screen
     * is a class_465.
     */
    private static boolean shareHoveredItem(class_437 clickedScreen, int button) {
        if (!ClientConfig.CHAT_SHARE_ENABLED.get()
                || button != GLFW.GLFW_MOUSE_BUTTON_MIDDLE
                || !class_310.method_1551().method_74187()
                || !(clickedScreen instanceof class_465<?> screen)) {
            return false;
        }

        // The hovered slot is read through the accessor mixin. A null slot or one where
        // method_7681 is false lets the click through.
        class_1735 slot = ((AbstractContainerScreenAccessor) screen).dalvitec$getHoveredSlot();
        if (slot == null || !slot.method_7681()) {
            return false;
        }

        ServerSettingsPayload settings = ClientServerSettings.current();
        if (!LevelableItemEligibility.isEligible(slot.method_7677(), settings.autoDetectExternalWeapons())) {
            return false;
        }
        // indexOf gives -1 when the slot is not in this menu's slot list. Otherwise the index is
        // sent together with the menu's field_7763.
        int menuSlot = screen.method_17577().field_7761.indexOf(slot);
        if (menuSlot < 0) {
            return false;
        }
        ModNetwork.sendToServer(new ShareItemPayload(screen.method_17577().field_7763, menuSlot));
        return true;
    }

    /**
     * Callers pass requiredXp above zero. Example with 10 segments and 45 of 120 XP: 45 * 10 / 120
     * = 3.75 rounds to 4 filled and 6 empty. Clamping to 0..segments keeps repeat from getting a
     * negative count when XP is negative or exceeds the requirement.
     */
    private static class_2561 progressBar(long currentXp, long requiredXp) {
        int segments = ClientConfig.PROGRESS_BAR_SEGMENTS.get();
        int filled = (int) Math.min(segments, Math.max(0, Math.round(currentXp * (double) segments / requiredXp)));
        return class_2561.method_43470("  ┃").method_27694(style -> style.method_36139(ClientConfig.detailColor()))
                .method_10852(class_2561.method_43470("▰".repeat(filled)).method_27694(style -> style.method_36139(ClientConfig.progressFilledColor())))
                .method_10852(class_2561.method_43470("▱".repeat(segments - filled)).method_27694(style -> style.method_36139(ClientConfig.progressEmptyColor())))
                .method_10852(class_2561.method_43470("┃").method_27694(style -> style.method_36139(ClientConfig.detailColor())));
    }

    /**
     * A broken item's line becomes 0. The vanilla line is kept when the bonus is off, the base
     * damage is not positive, or the multiplier is at most 1. Example: base 7 with multiplier 1.5
     * gives 10.5 in total format, or "7 + 3.5" otherwise.
     */
    private static void updateVanillaAttackDamageLine(List<class_2561> tooltip, class_1799 stack, int level, boolean broken) {
        ServerSettingsPayload settings = ClientServerSettings.current();
        if (broken) {
            replaceAttackDamageLine(tooltip, "0");
            return;
        }
        if (!settings.levelBonusEnabled()) {
            return;
        }
        double baseDamage = WeaponDamage.mainHandDamage(stack);
        if (baseDamage <= 0.0D) {
            return;
        }
        double multiplier = LevelDamageBonus.calculate(level, settings.maxLevel(), settings.levelMaxMultiplier(), settings.levelCurveExponent()).multiplier();
        if (multiplier <= 1.0D) {
            return;
        }
        double totalDamage = baseDamage * multiplier;
        double bonus = totalDamage - baseDamage;
        String value = ClientConfig.ATTACK_DAMAGE_DISPLAY_FORMAT.get().equals("total")
                ? format(totalDamage)
                : format(baseDamage) + " + " + format(bonus);
        replaceAttackDamageLine(tooltip, value);
    }

    /**
     * Armor gets a flat bonus added to the base rather than a multiplier. Example: base 6 with a
     * bonus of 1.5 rewrites the line to +7.5. A non-positive base or bonus leaves the vanilla line
     * unchanged.
     */
    private static void updateVanillaArmorLine(List<class_2561> tooltip, class_1799 stack, int level, boolean broken) {
        ServerSettingsPayload settings = ClientServerSettings.current();
        if (broken) {
            // Broken items show zero armor.
            replaceArmorLine(tooltip, "0");
            return;
        }
        if (!settings.armorLevelBonusEnabled()) {
            return;
        }
        double baseArmor = ArmorProtection.baseArmor(stack);
        if (baseArmor <= 0.0D) {
            return;
        }
        double bonus = ArmorLevelBonus.calculate(level, settings.armorFlatBonusPerLevel(),
                settings.armorMaxLevelBonus()).armor();
        if (bonus <= 0.0D) {
            return;
        }
        replaceArmorLine(tooltip, format(baseArmor + bonus));
    }

    /**
     * Compares against the translated attribute name, so matching follows the current language.
     * Only the first line containing the name is replaced; if no line matches, the tooltip is left
     * unchanged.
     */
    private static void replaceAttackDamageLine(List<class_2561> tooltip, String value) {
        String attackDamageName = class_2561.method_43471(class_5134.field_23721.comp_349().method_26830()).getString();
        for (int index = 0; index < tooltip.size(); index++) {
            if (tooltip.get(index).getString().contains(attackDamageName)) {
                tooltip.set(index, class_2561.method_43470(value + " ")
                        .method_10852(class_2561.method_43471(class_5134.field_23721.comp_349().method_26830()))
                        .method_27692(class_124.field_1077));
                return;
            }
        }
    }

    /**
     * Adds a header row and the scaled damage only when the stack has positive main-hand damage.
     */
    private static void addMainHandDamagePreview(List<class_2561> levelDetails, class_1799 stack, int level, ServerSettingsPayload settings, boolean broken) {
        double baseDamage = WeaponDamage.mainHandDamage(stack);
        if (baseDamage <= 0.0D) {
            return;
        }
        levelDetails.add(class_2561.method_43471("tooltip.dalvitec.when_in_main_hand")
                .method_27692(class_124.field_1080));
        levelDetails.add(class_2561.method_43470(format(scaledDamage(baseDamage, level, settings, broken)) + " ")
                .method_10852(class_2561.method_43471("tooltip.dalvitec.attack_damage"))
                .method_27692(class_124.field_1077));
    }

    /**
     * Unlike the main-hand preview, this adds its rows without checking that the ranged damage is
     * positive.
     */
    private static void addRangedDamagePreview(List<class_2561> levelDetails, class_1799 stack, int level, ServerSettingsPayload settings, boolean broken) {
        levelDetails.add(class_2561.method_43471("tooltip.dalvitec.when_in_main_hand")
                .method_27692(class_124.field_1080));
        levelDetails.add(class_2561.method_43470(format(scaledDamage(WeaponDamage.standardRangedDamage(stack), level, settings, broken)) + " ")
                .method_10852(class_2561.method_43471("tooltip.dalvitec.ranged_damage"))
                .method_27692(class_124.field_1077));
    }

    /**
     * Returns 0 when broken and the base value when the level bonus is off. Otherwise it
     * multiplies by LevelDamageBonus with the same four settings used in
     * updateVanillaAttackDamageLine, so the preview and the rewritten line agree.
     */
    private static double scaledDamage(double baseDamage, int level, ServerSettingsPayload settings, boolean broken) {
        if (broken) {
            return 0.0D;
        }
        if (!settings.levelBonusEnabled()) {
            return baseDamage;
        }
        return baseDamage * LevelDamageBonus.calculate(level, settings.maxLevel(), settings.levelMaxMultiplier(), settings.levelCurveExponent()).multiplier();
    }

    /**
     * Matches with endsWith rather than contains, and rewrites the first match with a leading plus
     * sign.
     */
    private static void replaceArmorLine(List<class_2561> tooltip, String value) {
        String armorName = class_2561.method_43471(class_5134.field_23724.comp_349().method_26830()).getString();
        for (int index = 0; index < tooltip.size(); index++) {
            if (tooltip.get(index).getString().endsWith(armorName)) {
                tooltip.set(index, class_2561.method_43470("+" + value + " ")
                        .method_10852(class_2561.method_43471(class_5134.field_23724.comp_349().method_26830()))
                        .method_27692(class_124.field_1077));
                return;
            }
        }
    }

    /**
     * Formats with up to two decimals, no grouping and the default locale's separator. So 7.0
     * prints as 7, and 10.5 prints as 10.5 in an English locale or 10,5 in a German one.
     */
    private static String format(double value) {
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.getDefault());
        formatter.setGroupingUsed(false);
        formatter.setMinimumFractionDigits(0);
        formatter.setMaximumFractionDigits(2);
        return formatter.format(value);
    }

    /**
     * Negative totals clamp to 0, then the value is rounded half up to two places and trailing
     * zeros are stripped. So 12.345 becomes 12.35. For 40.0, stripping gives 4E+1, which
     * toPlainString prints as 40.
     */
    private static String formatTotalDamage(double value) {
        return BigDecimal.valueOf(Math.max(0.0D, value)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static int darken(int argb, double factor) {
        int alpha = argb & 0xFF000000;
        int red = (int) (((argb >> 16) & 0xFF) * factor);
        int green = (int) (((argb >> 8) & 0xFF) * factor);
        int blue = (int) ((argb & 0xFF) * factor);
        return alpha | (red << 16) | (green << 8) | blue;
    }
}
