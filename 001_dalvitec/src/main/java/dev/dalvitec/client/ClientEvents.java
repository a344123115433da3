/*
 * Client-side NeoForge handlers that show item level progress and let players share and configure
 * it. Tooltip text is assembled in the item tooltip event. When the custom panel option is on, the
 * render-time gather and colour events add a graphic progress panel and restyle the frame instead.
 * Every handler re-reads ClientConfig and ClientServerSettings.current() on each call and keeps no
 * state of its own. The remaining handlers add a pause-screen settings button, ask the server for
 * settings whenever the inventory opens, draw overlays, tick the identity aura and send shift +
 * middle-click share requests.
 */
package dev.dalvitec.client;

import com.mojang.datafixers.util.Either;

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
import dev.dalvitec.integration.ToolEligibility;
import dev.dalvitec.integration.WeaponComponents;
import dev.dalvitec.integration.WeaponDamage;
import dev.dalvitec.integration.WeaponEligibility;
import dev.dalvitec.network.RequestServerSettingsPayload;
import dev.dalvitec.network.ServerSettingsPayload;
import dev.dalvitec.network.ShareItemPayload;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

/**
 * Registered only on the client distribution, so none of these handlers run on a dedicated server.
 */
@EventBusSubscriber(modid = "dalvitec", value = Dist.CLIENT)
public final class ClientEvents {
    private ClientEvents() {
    }

    /**
     * Runs at LOWEST priority, so lines added by higher-priority listeners (including the vanilla
     * attribute lines this method rewrites) are already in the tooltip when it searches and
     * inserts.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void addTooltip(ItemTooltipEvent event) {
        ServerSettingsPayload serverSettings = ClientServerSettings.current();
        boolean isWeapon = WeaponEligibility.isEligible(event.getItemStack(), serverSettings.autoDetectExternalWeapons());
        boolean isArmor = ArmorEligibility.isEligible(event.getItemStack());
        boolean isTool = ToolEligibility.isEligible(event.getItemStack());
        // Items that are not a weapon, armor or tool are left with their tooltip untouched.
        if (!isWeapon && !isArmor && !isTool) {
            return;
        }

        // Items that have never gained progress have no component, so they default to level 0,
        // zero XP and no legacy tier.
        WeaponProgress progress = event.getItemStack().get(WeaponComponents.PROGRESS.get());
        int level = progress == null ? 0 : progress.level();
        long currentXp = progress == null ? 0L : progress.currentXp();
        LegacyTier legacyTier = progress == null ? LegacyTier.NONE : progress.legacyTier();
        // The ranged flag only counts for weapons, unlike the panel handler, which tests any
        // non-armor item.
        LegacyPersona persona = LegacyPersona.resolve(progress, isArmor, isWeapon && WeaponEligibility.isRanged(event.getItemStack()));
        long requiredXp = ClientServerSettings.requiredXp(level);
        boolean broken = BrokenWeaponHandler.isMarkedBroken(event.getItemStack());
        // The vanilla attribute lines are rewritten in place on the event's list before the level
        // details are inserted beneath the name.
        if (isWeapon && ClientConfig.UPDATE_VANILLA_ATTACK_DAMAGE_LINE.get()) {
            updateVanillaAttackDamageLine(event, level, broken);
        }
        if (isArmor && ClientConfig.UPDATE_VANILLA_ARMOR_LINE.get()) {
            updateVanillaArmorLine(event, level, broken);
        }

        List<Component> levelDetails = new ArrayList<>();
        String tooltipMode = ClientConfig.TOOLTIP_MODE.get();
        // Broken notices go first in the details list, so they appear directly under the item
        // name.
        if (broken) {
            levelDetails.add(Component.translatable("tooltip.dalvitec.broken").withStyle(ChatFormatting.RED));
            levelDetails.add(Component.translatable("tooltip.dalvitec.broken_repair").withStyle(ChatFormatting.GRAY));
        }
        // With the custom panel enabled, the level, XP, identity and bar lines are skipped here,
        // because addVisualTooltipPanel draws that information graphically.
        if (!ClientConfig.CUSTOM_TOOLTIP_PANEL.get()) {
            levelDetails.add(Component.literal("  ").append(Component.translatable("tooltip.dalvitec.item_level", level, serverSettings.maxLevel()))
                    .withStyle(style -> style.withColor(level >= serverSettings.maxLevel() ? ClientConfig.maxLevelColor() : ClientConfig.levelColor())));

            // At max level the max-level notice replaces the XP numbers. Compact mode also hides
            // the numbers below max.
            if (level >= serverSettings.maxLevel()) {
                levelDetails.add(Component.literal("  ").append(Component.translatable("tooltip.dalvitec.max_level")).withStyle(ChatFormatting.GREEN));
            } else if (!tooltipMode.equals("compact") && ClientConfig.SHOW_XP_NUMBERS.get()) {
                levelDetails.add(Component.literal("  ").append(Component.translatable("tooltip.dalvitec.xp", currentXp, requiredXp))
                        .withStyle(style -> style.withColor(ClientConfig.detailColor())));
            }
            if (ClientConfig.SHOW_LEGACY_IDENTITY.get() && legacyTier != LegacyTier.NONE) {
                levelDetails.add(Component.literal("  ").append(Component.translatable("tooltip.dalvitec.identity_persona",
                                Component.translatable("tooltip.dalvitec.identity." + legacyTier.serializedName()),
                                Component.translatable("tooltip.dalvitec.persona." + persona.path().serializedName()),
                                persona.renownRank()))
                        .withStyle(style -> style.withColor(ClientConfig.identityColor(legacyTier, ClientConfig.levelColor()))));
            }

            // The requiredXp > 0 guard keeps progressBar from dividing by zero.
            if (!tooltipMode.equals("compact") && ClientConfig.SHOW_PROGRESS_BAR.get() && requiredXp > 0L) {
                levelDetails.add(progressBar(currentXp, requiredXp));
            }
            if (tooltipMode.equals("detailed") && requiredXp > 0L) {
                // Rounded and capped at 100. For example, 37 of 120 XP gives 30.83, shown as 31,
                // and overflowing XP never shows more than 100.
                long percent = Math.min(100L, Math.round((currentXp * 100.0) / requiredXp));
                levelDetails.add(Component.literal("  ").append(Component.translatable("tooltip.dalvitec.xp_percent", percent))
                        .withStyle(style -> style.withColor(ClientConfig.detailColor())));
            }
        }

        // This mirrors the detailed-mode percent line for panel mode. The two blocks have opposite
        // conditions, so the line is added at most once.
        if (ClientConfig.CUSTOM_TOOLTIP_PANEL.get()) {
            if (tooltipMode.equals("detailed") && requiredXp > 0L) {
                long percent = Math.min(100L, Math.round((currentXp * 100.0) / requiredXp));
                levelDetails.add(Component.literal("  ").append(Component.translatable("tooltip.dalvitec.xp_percent", percent))
                        .withStyle(style -> style.withColor(ClientConfig.detailColor())));
            }
        }

        // Ranged weapons with no melee damage show scaled ranged damage. Other weapons get a
        // main-hand preview only if the vanilla line wasn't already rewritten, so scaled damage
        // never appears twice.
        if (!tooltipMode.equals("compact") && isWeapon && ClientConfig.SHOW_RANGED_DAMAGE_MULTIPLIER.get()) {
            if (WeaponEligibility.isRanged(event.getItemStack()) && WeaponDamage.baseAttackDamage(event.getItemStack()) <= 0.0) {
                addRangedDamagePreview(levelDetails, event.getItemStack(), level, serverSettings, broken);
            } else if (!ClientConfig.UPDATE_VANILLA_ATTACK_DAMAGE_LINE.get()) {
                addMainHandDamagePreview(levelDetails, event.getItemStack(), level, serverSettings, broken);
            }
        }

        // Detailed mode always expands. Other non-compact modes expand only when expansion is
        // enabled and either no hold key is required or the key is held.
        boolean expanded = tooltipMode.equals("detailed")
                || (!tooltipMode.equals("compact")
                && ClientConfig.EXPANDED_TOOLTIP_ENABLED.get()
                && (!ClientConfig.HOLD_KEY_TO_EXPAND.get() || ClientKeyMappings.isTooltipExpandHeld()));
        if (expanded) {
            if (progress != null && ClientConfig.SHOW_COMBAT_STATISTICS.get()) {
                // Panel mode drops the marker glyph from detail lines.
                String detailPrefix = ClientConfig.CUSTOM_TOOLTIP_PANEL.get() ? "  " : "  ▸ ";
                levelDetails.add(Component.literal(detailPrefix).append(Component.translatable("tooltip.dalvitec.damage", formatTotalDamage(progress.totalDamageDealt())))
                        .withStyle(style -> style.withColor(ClientConfig.detailColor())));
                // The damage line just added is overwritten for armor (damage endured) or tools
                // (blocks mined), because all three reuse totalDamageDealt as their counter. Only
                // weapons keep it and also get a kills line.
                if (isArmor) {
                    levelDetails.set(levelDetails.size() - 1, Component.literal(detailPrefix)
                            .append(Component.translatable("tooltip.dalvitec.damage_endured", formatTotalDamage(progress.totalDamageDealt())))
                            .withStyle(style -> style.withColor(ClientConfig.detailColor())));
                } else if (isTool) {
                    levelDetails.set(levelDetails.size() - 1, Component.literal(detailPrefix)
                            .append(Component.translatable("tooltip.dalvitec.mined", formatTotalDamage(progress.totalDamageDealt())))
                            .withStyle(style -> style.withColor(ClientConfig.detailColor())));
                } else {
                    levelDetails.add(Component.literal(detailPrefix).append(Component.translatable("tooltip.dalvitec.defeated", progress.totalKills()))
                            .withStyle(style -> style.withColor(ClientConfig.detailColor())));
                }
                // Locale.ROOT grouping makes 1234567 read "1,234,567" whatever the client locale.
                levelDetails.add(Component.literal(detailPrefix).append(Component.translatable("tooltip.dalvitec.total_xp", String.format(Locale.ROOT, "%,d", progress.totalXp())))
                        .withStyle(style -> style.withColor(ClientConfig.detailColor())));
            }
            if (ClientConfig.SHOW_CHRONICLE.get()) {
                // The last argument is true only for armor that is not also a weapon.
                ChronicleTooltip.append(levelDetails, event.getItemStack(), ClientConfig.CUSTOM_TOOLTIP_PANEL.get() ? "  " : "  ▸ ", isArmor && !isWeapon);
            }
        } else if (!ClientConfig.CUSTOM_TOOLTIP_PANEL.get() && tooltipMode.equals("standard") && ClientConfig.SHOW_KEY_HINTS.get()) {
            String hintPrefix = "  ";
            levelDetails.add(Component.literal(hintPrefix).append(Component.translatable("tooltip.dalvitec.expand_hint", ClientKeyMappings.EXPAND_TOOLTIP.getTranslatedKeyMessage())
                    .withStyle(ChatFormatting.DARK_GRAY)));
        }
        if (!ClientConfig.CUSTOM_TOOLTIP_PANEL.get() && !tooltipMode.equals("compact") && ClientConfig.CHAT_SHARE_ENABLED.get()) {
            levelDetails.add(Component.literal("  ").append(Component.translatable("tooltip.dalvitec.share_hint"))
                    .withStyle(ChatFormatting.DARK_GRAY));
        }

        // The details go directly under the name line. Math.min makes an empty tooltip insert at
        // index 0 instead of failing.
        event.getToolTip().addAll(Math.min(1, event.getToolTip().size()), levelDetails);
        // Name styling runs last, after all lines are in place.
        ItemNameStyle.decorate(event.getToolTip(), event.getItemStack(), level, serverSettings.maxLevel());
    }

    /**
     * Eligibility here is a single LevelableItemEligibility check rather than the three separate
     * weapon/armor/tool checks. The panel receives a copy of the stack, not the event's stack
     * itself.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void addVisualTooltipPanel(RenderTooltipEvent.GatherComponents event) {
        if (!ClientConfig.CUSTOM_TOOLTIP_PANEL.get()) {
            return;
        }
        ServerSettingsPayload settings = ClientServerSettings.current();
        if (!LevelableItemEligibility.isEligible(event.getItemStack(), settings.autoDetectExternalWeapons())) {
            return;
        }
        WeaponProgress progress = event.getItemStack().get(WeaponComponents.PROGRESS.get());
        int level = progress == null ? 0 : progress.level();
        long currentXp = progress == null ? 0L : progress.currentXp();
        long requiredXp = ClientServerSettings.requiredXp(level);
        boolean armor = ArmorEligibility.isEligible(event.getItemStack());
        LegacyPersona persona = LegacyPersona.resolve(progress, armor, !armor && WeaponEligibility.isRanged(event.getItemStack()));
        LevelProgressTooltip panel = new LevelProgressTooltip(event.getItemStack().copy(), level, settings.maxLevel(),
                currentXp, requiredXp, level >= settings.maxLevel(), progress == null ? LegacyTier.NONE : progress.legacyTier(), persona);
        // Inserted as the Either.right tooltip component at index 1, directly under the name, with
        // the same empty-list guard as the text details.
        event.getTooltipElements().add(Math.min(1, event.getTooltipElements().size()), Either.right(panel));
    }

    /**
     * Sets fixed dark backgrounds with 0xF0 alpha. The border accent is red for broken items,
     * otherwise the legacy identity colour, falling back to 0x5D6878.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void styleVisualTooltip(RenderTooltipEvent.Color event) {
        if (!ClientConfig.CUSTOM_TOOLTIP_PANEL.get()) {
            return;
        }
        ServerSettingsPayload settings = ClientServerSettings.current();
        if (!LevelableItemEligibility.isEligible(event.getItemStack(), settings.autoDetectExternalWeapons())) {
            return;
        }
        WeaponProgress progress = event.getItemStack().get(WeaponComponents.PROGRESS.get());
        LegacyTier legacyTier = progress == null ? LegacyTier.NONE : progress.legacyTier();
        int accent = BrokenWeaponHandler.isMarkedBroken(event.getItemStack())
                ? 0xFFDA4D5B
                : 0xFF000000 | ClientConfig.identityColor(legacyTier, 0x5D6878);
        event.setBackgroundStart(0xF011151D);
        event.setBackgroundEnd(0xF0090C12);
        event.setBorderStart(accent);
        // The border fades to 48% brightness. For example, 0xFF5D6878 darkens to 0xFF2C3139.
        event.setBorderEnd(darken(accent, 0.48));
    }

    /**
     * Puts a 20x20 button measured from the top-right corner. With a scaled width of 427 and a
     * right offset of 4, x is 427 - 20 - 4 = 403. Clicking opens the settings screen with the
     * pause screen as its parent.
     */
    @SubscribeEvent
    public static void addPauseSettingsButton(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof PauseScreen) || !ClientConfig.SHOW_PAUSE_SETTINGS_BUTTON.get()) {
            return;
        }
        int guiWidth = Minecraft.getInstance().getWindow().getGuiScaledWidth();
        int x = guiWidth - 20 - ClientConfig.PAUSE_SETTINGS_BUTTON_RIGHT_OFFSET.get();
        int y = ClientConfig.PAUSE_SETTINGS_BUTTON_TOP_OFFSET.get();
        event.addListener(Button.builder(Component.literal("WL"), ignored ->
                        Minecraft.getInstance().setScreen(new WeaponSettingsScreen(event.getScreen())))
                .bounds(x, y, 20, 20)
                .tooltip(Tooltip.create(Component.translatable("screen.dalvitec.settings.button_tooltip")))
                .build());
    }

    @SubscribeEvent
    public static void refreshSettingsWhenInventoryOpens(ScreenEvent.Init.Post event) {
        // A settings request is sent each time an inventory screen finishes init, so the cached
        // server settings used by the tooltips are refreshed.
        if (event.getScreen() instanceof InventoryScreen) {
            PacketDistributor.sendToServer(new RequestServerSettingsPayload());
        }
    }

    @SubscribeEvent
    public static void renderOverlays(RenderGuiEvent.Post event) {
        // Both overlays are drawn after the GUI each frame, in this order.
        LevelUpSealOverlay.render(event);
        KillXpOverlay.render(event);
    }

    @SubscribeEvent
    public static void tickIdentityAura(ClientTickEvent.Post event) {
        // Advances the identity aura once per client tick, after the tick completes.
        IdentityAura.tick(Minecraft.getInstance());
    }

    /**
     * Reacts only to shift + middle-click over an occupied, levelable slot in a container screen.
     * Any failed check returns without cancelling, so the click behaves normally.
     */
    @SubscribeEvent
    public static void shareHoveredItem(ScreenEvent.MouseButtonPressed.Pre event) {
        if (!ClientConfig.CHAT_SHARE_ENABLED.get()
                || event.getButton() != GLFW.GLFW_MOUSE_BUTTON_MIDDLE
                || !Screen.hasShiftDown()
                || !(event.getScreen() instanceof AbstractContainerScreen<?> screen)) {
            return;
        }
        Slot slot = screen.getSlotUnderMouse();
        if (slot == null || !slot.hasItem()) {
            return;
        }
        ServerSettingsPayload settings = ClientServerSettings.current();
        if (!LevelableItemEligibility.isEligible(slot.getItem(), settings.autoDetectExternalWeapons())) {
            return;
        }
        // The server is sent the slot's position in the menu's slot list, not the slot's own
        // index. indexOf returns -1 when the slot isn't in the list.
        int menuSlot = screen.getMenu().slots.indexOf(slot);
        if (menuSlot < 0) {
            return;
        }
        PacketDistributor.sendToServer(new ShareItemPayload(screen.getMenu().containerId, menuSlot));
        // Cancelling stops the screen from also handling this press once a share request has been
        // sent.
        event.setCanceled(true);
    }

    /**
     * Builds a bracketed bar of filled and empty glyphs. Callers guarantee requiredXp > 0.
     */
    private static Component progressBar(long currentXp, long requiredXp) {
        int segments = ClientConfig.PROGRESS_BAR_SEGMENTS.get();
        // filled = round(current × segments / required), clamped to 0..segments. For example, 10
        // segments with 37/120 XP gives 3.08, so 3 filled and 7 empty.
        int filled = (int) Math.min(segments, Math.max(0L, Math.round((currentXp * (double) segments) / requiredXp)));

        return Component.literal("  ┃").withStyle(style -> style.withColor(ClientConfig.detailColor()))
                .append(Component.literal("▰".repeat(filled)).withStyle(style -> style.withColor(ClientConfig.progressFilledColor())))
                .append(Component.literal("▱".repeat(segments - filled)).withStyle(style -> style.withColor(ClientConfig.progressEmptyColor())))
                .append(Component.literal("┃").withStyle(style -> style.withColor(ClientConfig.detailColor())));
    }

    /**
     * Broken weapons always read 0. Otherwise the vanilla line is left alone unless the level
     * bonus is enabled, melee damage is positive and the multiplier exceeds 1.
     */
    private static void updateVanillaAttackDamageLine(ItemTooltipEvent event, int level, boolean broken) {
        ServerSettingsPayload settings = ClientServerSettings.current();
        if (broken) {
            replaceAttackDamageLine(event, "0");
            return;
        }
        if (!settings.levelBonusEnabled()) {
            return;
        }

        double baseDamage = WeaponDamage.mainHandDamage(event.getItemStack());
        if (baseDamage <= 0.0) {
            return;
        }

        double multiplier = LevelDamageBonus.calculate(
                level,
                settings.maxLevel(),
                settings.levelMaxMultiplier(),
                settings.levelCurveExponent()
        ).multiplier();
        // A multiplier of 1 or less means no bonus at this level, so the vanilla line stays as it
        // is.
        if (multiplier <= 1.0) {
            return;
        }

        double totalDamage = baseDamage * multiplier;
        double bonus = totalDamage - baseDamage;
        // With base 7 and multiplier 1.25, "total" shows 8.75 and any other setting shows "7 +
        // 1.75".
        String value = ClientConfig.ATTACK_DAMAGE_DISPLAY_FORMAT.get().equals("total")
                ? format(totalDamage)
                : format(baseDamage) + " + " + format(bonus);

        replaceAttackDamageLine(event, value);
    }

    /**
     * Broken armor reads 0. With the bonus enabled and positive, the line shows the sum: base 6
     * plus bonus 1.5 reads "+7.5".
     */
    private static void updateVanillaArmorLine(ItemTooltipEvent event, int level, boolean broken) {
        ServerSettingsPayload settings = ClientServerSettings.current();
        if (broken) {
            replaceArmorLine(event, "0");
            return;
        }
        if (!settings.armorLevelBonusEnabled()) {
            return;
        }

        double baseArmor = ArmorProtection.baseArmor(event.getItemStack());
        if (baseArmor <= 0.0) {
            return;
        }

        double bonus = ArmorLevelBonus.calculate(
                level,
                settings.armorFlatBonusPerLevel(),
                settings.armorMaxLevelBonus()
        ).armor();
        if (bonus <= 0.0) {
            return;
        }

        replaceArmorLine(event, format(baseArmor + bonus));
    }

    /**
     * Replaces the first line whose text contains the localised attack-damage name with a dark
     * green "value name" line. The original number and styling are discarded.
     */
    private static void replaceAttackDamageLine(ItemTooltipEvent event, String value) {
        String attackDamageName = Component.translatable(Attributes.ATTACK_DAMAGE.value().getDescriptionId()).getString();
        List<Component> tooltip = event.getToolTip();
        for (int index = 0; index < tooltip.size(); index++) {
            if (tooltip.get(index).getString().contains(attackDamageName)) {
                tooltip.set(index, Component.literal(value + " ")
                        .append(Component.translatable(Attributes.ATTACK_DAMAGE.value().getDescriptionId()))
                        .withStyle(ChatFormatting.DARK_GREEN));
                return;
            }
        }

        // If no vanilla line exists, one is inserted just below the name, so the value is still
        // shown.
        tooltip.add(Math.min(1, tooltip.size()), Component.literal(value + " ")
                .append(Component.translatable(Attributes.ATTACK_DAMAGE.value().getDescriptionId()))
                .withStyle(ChatFormatting.DARK_GREEN));
    }

    /**
     * Items with no positive melee damage get no preview at all.
     */
    private static void addMainHandDamagePreview(List<Component> levelDetails, ItemStack stack, int level,
                                                 ServerSettingsPayload settings, boolean broken) {
        double baseDamage = WeaponDamage.mainHandDamage(stack);
        if (baseDamage <= 0.0) {
            return;
        }
        levelDetails.add(Component.translatable("tooltip.dalvitec.when_in_main_hand").withStyle(ChatFormatting.GRAY));
        levelDetails.add(Component.literal(format(scaledDamage(baseDamage, level, settings, broken)) + " ")
                .append(Component.translatable("tooltip.dalvitec.attack_damage"))
                .withStyle(ChatFormatting.DARK_GREEN));
    }

    /**
     * Always adds the header and line, using the stack's standard ranged damage as the base.
     */
    private static void addRangedDamagePreview(List<Component> levelDetails, ItemStack stack, int level,
                                               ServerSettingsPayload settings, boolean broken) {
        levelDetails.add(Component.translatable("tooltip.dalvitec.when_in_main_hand").withStyle(ChatFormatting.GRAY));
        levelDetails.add(Component.literal(format(scaledDamage(WeaponDamage.standardRangedDamage(stack), level, settings, broken)) + " ")
                .append(Component.translatable("tooltip.dalvitec.ranged_damage"))
                .withStyle(ChatFormatting.DARK_GREEN));
    }

    /**
     * Returns 0 for broken items and the base when the bonus is disabled. Unlike the vanilla-line
     * path, the multiplier is applied even when it is 1 or less.
     */
    private static double scaledDamage(double baseDamage, int level, ServerSettingsPayload settings, boolean broken) {
        if (broken) {
            return 0.0;
        }
        if (!settings.levelBonusEnabled()) {
            return baseDamage;
        }
        return baseDamage * LevelDamageBonus.calculate(
                level,
                settings.maxLevel(),
                settings.levelMaxMultiplier(),
                settings.levelCurveExponent()
        ).multiplier();
    }

    /**
     * Matches with endsWith, and unlike the attack-damage version it adds nothing when no armor
     * line is found.
     */
    private static void replaceArmorLine(ItemTooltipEvent event, String value) {
        String armorName = Component.translatable(Attributes.ARMOR.value().getDescriptionId()).getString();
        List<Component> tooltip = event.getToolTip();
        for (int index = 0; index < tooltip.size(); index++) {
            // Only the first line ending with the localised armor name is replaced.
            if (tooltip.get(index).getString().endsWith(armorName)) {
                tooltip.set(index, Component.literal("+" + value + " ")
                        .append(Component.translatable(Attributes.ARMOR.value().getDescriptionId()))
                        .withStyle(ChatFormatting.DARK_GREEN));
                return;
            }
        }
    }

    /**
     * Uses the client's default locale with no grouping and at most two decimals. 1234.5 shows as
     * "1234.5" in English and "1234,5" in German.
     */
    private static String format(double value) {
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.getDefault());
        formatter.setGroupingUsed(false);
        formatter.setMinimumFractionDigits(0);
        formatter.setMaximumFractionDigits(2);
        return formatter.format(value);
    }

    /**
     * Negative totals clamp to 0 and values round half-up to two places. 12.345 gives "12.35", and
     * 40.0 gives "40", because toPlainString avoids the "4E+1" form that stripTrailingZeros would
     * otherwise print.
     */
    private static String formatTotalDamage(double value) {
        return BigDecimal.valueOf(Math.max(0.0D, value))
                .setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros()
                .toPlainString();
    }

    /**
     * Scales each RGB channel by the factor, truncating toward zero, and keeps the original alpha
     * byte.
     */
    private static int darken(int argb, double factor) {
        int red = (int) (((argb >> 16) & 0xFF) * factor);
        int green = (int) (((argb >> 8) & 0xFF) * factor);
        int blue = (int) ((argb & 0xFF) * factor);
        return (argb & 0xFF000000) | (red << 16) | (green << 8) | blue;
    }

}
