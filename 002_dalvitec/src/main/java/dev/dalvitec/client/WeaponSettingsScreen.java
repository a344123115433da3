/*
 * Builds a six-tab settings screen. Tabs 0, 1 and 5 edit server settings held in a
 * ServerSettingsPayload snapshot, and tabs 2 to 4 edit local ClientConfig values. The constructor
 * starts from the cached snapshot and asks the server for a fresh one; applyServerSettings swaps
 * the snapshot in and re-runs setup. Each setup pass clears fields and re-adds the tab row, the
 * current page's widgets and an Apply/Done footer, so every page switch or value change goes
 * through a full rebuild. Server toggles send one change at once, text fields are sent together by
 * Apply, and client toggles save the config and then rebuild.
 */
package dev.dalvitec.client;

import dev.dalvitec.config.ClientConfig;
import dev.dalvitec.network.RequestServerSettingsPayload;
import dev.dalvitec.network.ServerSettingsPayload;
import dev.dalvitec.network.UpdateServerSettingsPayload;
import dev.dalvitec.platform.net.ModNetwork;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Tabbed settings screen for the server-side settings and every client-local setting.
 * Server settings are only editable when the server reports that this player may configure them.
 */
public final class WeaponSettingsScreen extends class_437 {
    /**
     * Upper bound for the panel width; setup also applies a 220-px floor.
     */
    private static final int MAX_PANEL_WIDTH = 360;
    private static final int HORIZONTAL_MARGIN = 10;
    private static final int TAB_Y = 30;
    /**
     * Top of the first page row, below the 20-px tab buttons at TAB_Y.
     */
    private static final int CONTENT_Y = 62;

    private final class_437 parent;
    /**
     * Holds the text inputs of the current page only. It is cleared on each setup pass and read by
     * applyPage and by render for the labels.
     */
    private final List<Field> fields = new ArrayList<>();
    /**
     * Index of the shown tab, 0 to 5. Any other value shows the identity page through the default
     * branch.
     */
    private int page;
    /**
     * Server snapshot whose canConfigure flag gates every server widget and the Apply button.
     */
    private ServerSettingsPayload settings;
    private int panelLeft;
    private int panelWidth;
    /**
     * Set at the end of setup; render uses it for the backdrop height and for the notes drawn
     * below the panel.
     */
    private int panelBottom;

    public WeaponSettingsScreen(class_437 parent) {
        super(class_2561.method_43471("screen.dalvitec.settings.title"));
        this.parent = parent;
        settings = ClientServerSettings.current();
        // The request is sent only when the client has a player, so opening the screen without one
        // keeps the cached snapshot.
        if (class_310.method_1551().field_1724 != null) ModNetwork.sendToServer(new RequestServerSettingsPayload());
    }

    @Override
    protected void method_25426() {
        fields.clear();
        // Screen width minus both margins, clamped to 220..360. A 300-px screen gives 280 and
        // panelLeft 10; below 240 the 220 floor wins and the panel extends past the margins.
        panelWidth = Math.max(220, Math.min(MAX_PANEL_WIDTH, field_22789 - HORIZONTAL_MARGIN * 2));
        panelLeft = (field_22789 - panelWidth) / 2;

        int gap = 4;
        // The last tab takes the remaining width.
        int tabWidth = (panelWidth - gap * 5) / 6;
        // Each tab is disabled while its own page is shown, so only the other pages can be chosen.
        method_37063(class_4185.method_46430(class_2561.method_43471("screen.dalvitec.settings.progression"),
                        ignore -> setPage(0))
                .method_46434(panelLeft, TAB_Y, tabWidth, 20).method_46431()).field_22763 = page != 0;
        method_37063(class_4185.method_46430(class_2561.method_43471("screen.dalvitec.settings.xp"),
                        ignore -> setPage(1))
                .method_46434(panelLeft + tabWidth + gap, TAB_Y, tabWidth, 20).method_46431()).field_22763 = page != 1;
        method_37063(class_4185.method_46430(class_2561.method_43471("screen.dalvitec.settings.display"),
                        ignore -> setPage(2))
                .method_46434(panelLeft + (tabWidth + gap) * 2, TAB_Y, tabWidth, 20).method_46431()).field_22763 = page != 2;
        method_37063(class_4185.method_46430(class_2561.method_43471("screen.dalvitec.settings.stats"),
                        ignore -> setPage(3))
                .method_46434(panelLeft + (tabWidth + gap) * 3, TAB_Y, tabWidth, 20).method_46431()).field_22763 = page != 3;
        method_37063(class_4185.method_46430(class_2561.method_43471("screen.dalvitec.settings.effects"),
                        ignore -> setPage(4))
                .method_46434(panelLeft + (tabWidth + gap) * 4, TAB_Y, tabWidth, 20).method_46431()).field_22763 = page != 4;
        method_37063(class_4185.method_46430(class_2561.method_43471("screen.dalvitec.settings.identity"),
                        ignore -> setPage(5))
                .method_46434(panelLeft + (tabWidth + gap) * 5, TAB_Y, panelWidth - (tabWidth + gap) * 5, 20).method_46431()).field_22763 = page != 5;

        // Every page builder returns the y below its last widget, and the footer is placed from
        // that value.
        int y = switch (page) {
            case 0 -> addProgressionPage(panelLeft, CONTENT_Y);
            case 1 -> addXpPage(panelLeft, CONTENT_Y);
            case 2 -> addDisplayPage(panelLeft, CONTENT_Y);
            case 3 -> addStatisticsPage(panelLeft, CONTENT_Y);
            case 4 -> addEffectsPage(panelLeft, CONTENT_Y);
            default -> addIdentityPage(panelLeft, CONTENT_Y);
        };
        // The footer sits 12 px below the content but never lower than 28 px above the screen
        // bottom, so on short screens it moves up regardless of the content.
        int footerY = Math.min(field_22790 - 28, y + 12);
        class_4185 apply = method_37063(class_4185.method_46430(class_2561.method_43471("screen.dalvitec.settings.apply"),
                        ignore -> applyPage())
                .method_46434(panelLeft, footerY, (panelWidth - 6) / 2, 20).method_46431());
        // Apply is active only on server pages and only with permission; pages 2 to 4 apply their
        // client toggles at once and have no fields.
        apply.field_22763 = settings.canConfigure() && (page < 2 || page == 5);
        method_37063(class_4185.method_46430(class_2561.method_43471("screen.dalvitec.settings.done"),
                        ignore -> method_25419())
                .method_46434(panelLeft + (panelWidth + 6) / 2, footerY, (panelWidth - 6) / 2, 20).method_46431());
        // Leaves 8 px below the 20-px footer buttons for the backdrop.
        panelBottom = footerY + 28;
    }

    /**
     * Toggles are not added to fields, so Apply sends only the text values from this page. Each
     * toggle advances y by hand, by 28 or 24 px.
     */
    private int addProgressionPage(int x, int y) {
        y = addField(x, y, "screen.dalvitec.settings.max_level", "max_level", Integer.toString(settings.maxLevel()));
        y = addField(x, y, "screen.dalvitec.settings.base_xp", "base_xp", Long.toString(settings.baseXp()));
        y = addField(x, y, "screen.dalvitec.settings.growth", "growth_factor", format(settings.growthFactor()));
        addToggle(x, y, "screen.dalvitec.settings.creative_progress", settings.allowCreativeProgress(), "allow_creative_progress");
        y += 28;
        addToggle(x, y, "screen.dalvitec.settings.level_bonus", settings.levelBonusEnabled(), "level_bonus_enabled");
        y += 24;
        y = addField(x, y, "screen.dalvitec.settings.damage_max", "level_max_multiplier", format(settings.levelMaxMultiplier()));
        y = addField(x, y, "screen.dalvitec.settings.damage_curve", "level_curve_exponent", format(settings.levelCurveExponent()));
        addToggle(x, y, "screen.dalvitec.settings.auto_detect_external_weapons", settings.autoDetectExternalWeapons(), "auto_detect_external_weapons");
        // The final toggle is 20 px tall, so that is added past its top.
        return y + 20;
    }

    private int addXpPage(int x, int y) {
        addToggle(x, y, "screen.dalvitec.settings.kill_xp", settings.killXpEnabled(), "kill_xp_enabled");
        y += 28;
        addToggle(x, y, "screen.dalvitec.settings.player_kill_xp", settings.playerKillXpEnabled(), "player_kill_xp_enabled");
        y += 28;
        y = addField(x, y, "screen.dalvitec.settings.kill_bonus", "kill_bonus", format(settings.killBonus()));
        addToggle(x, y, "screen.dalvitec.settings.armor_xp", settings.armorLevelingEnabled(), "armor_leveling_enabled");
        y += 28;
        y = addField(x, y, "screen.dalvitec.settings.armor_xp_per_damage", "armor_xp_per_damage", format(settings.armorXpPerDamage()));
        y = addField(x, y, "screen.dalvitec.settings.armor_xp_cap", "armor_max_xp_per_damage_event", Long.toString(settings.armorMaxXpPerDamageEvent()));
        addToggle(x, y, "screen.dalvitec.settings.armor_level_bonus", settings.armorLevelBonusEnabled(), "armor_level_bonus_enabled");
        y += 28;
        y = addField(x, y, "screen.dalvitec.settings.armor_flat", "armor_flat_bonus_per_level", format(settings.armorFlatBonusPerLevel()));
        y = addField(x, y, "screen.dalvitec.settings.armor_bonus_cap", "armor_max_level_bonus", format(settings.armorMaxLevelBonus()));
        // addField has already advanced y past the last box, so no extra height is added.
        return y;
    }

    private int addDisplayPage(int x, int y) {
        // This page and the two after it hold only client settings, and each is saved as soon as
        // its button is pressed.
        addClientTooltipModeToggle(x, y);
        y += 28;
        addClientToggle(x, y, "screen.dalvitec.settings.custom_tooltip_panel", ClientConfig.CUSTOM_TOOLTIP_PANEL.get(), ClientConfig.CUSTOM_TOOLTIP_PANEL::set);
        y += 28;
        addClientToggle(x, y, "screen.dalvitec.settings.broken_slot_overlay", ClientConfig.SHOW_BROKEN_SLOT_OVERLAY.get(), ClientConfig.SHOW_BROKEN_SLOT_OVERLAY::set);
        y += 28;
        addClientToggle(x, y, "screen.dalvitec.settings.show_legacy_identity", ClientConfig.SHOW_LEGACY_IDENTITY.get(), ClientConfig.SHOW_LEGACY_IDENTITY::set);
        return y + 20;
    }

    private int addStatisticsPage(int x, int y) {
        addClientToggle(x, y, "screen.dalvitec.settings.update_attack_damage",
                ClientConfig.UPDATE_VANILLA_ATTACK_DAMAGE_LINE.get(), ClientConfig.UPDATE_VANILLA_ATTACK_DAMAGE_LINE::set);
        y += 28;
        addClientToggle(x, y, "screen.dalvitec.settings.show_ranged_damage_multiplier",
                ClientConfig.SHOW_RANGED_DAMAGE_MULTIPLIER.get(), ClientConfig.SHOW_RANGED_DAMAGE_MULTIPLIER::set);
        y += 28;
        addClientToggle(x, y, "screen.dalvitec.settings.update_armor",
                ClientConfig.UPDATE_VANILLA_ARMOR_LINE.get(), ClientConfig.UPDATE_VANILLA_ARMOR_LINE::set);
        y += 28;
        addClientFormatToggle(x, y);
        return y + 20;
    }

    private int addEffectsPage(int x, int y) {
        addClientToggle(x, y, "screen.dalvitec.settings.level_up_overlay", ClientConfig.LEVEL_UP_OVERLAY_ENABLED.get(), ClientConfig.LEVEL_UP_OVERLAY_ENABLED::set);
        y += 28;
        addClientToggle(x, y, "screen.dalvitec.settings.level_up_sound", ClientConfig.LEVEL_UP_SOUND_ENABLED.get(), ClientConfig.LEVEL_UP_SOUND_ENABLED::set);
        y += 28;
        addClientToggle(x, y, "screen.dalvitec.settings.kill_xp_overlay", ClientConfig.KILL_XP_OVERLAY_ENABLED.get(), ClientConfig.KILL_XP_OVERLAY_ENABLED::set);
        y += 28;
        addClientToggle(x, y, "screen.dalvitec.settings.chat_share", ClientConfig.CHAT_SHARE_ENABLED.get(), ClientConfig.CHAT_SHARE_ENABLED::set);
        y += 28;
        addClientToggle(x, y, "screen.dalvitec.settings.show_pause_button", ClientConfig.SHOW_PAUSE_SETTINGS_BUTTON.get(), ClientConfig.SHOW_PAUSE_SETTINGS_BUTTON::set);
        return y + 20;
    }

    /**
     * Both percentages are shown as integers and sent as text with Apply; no local range check is
     * made.
     */
    private int addIdentityPage(int x, int y) {
        y = addField(x, y, "screen.dalvitec.settings.relic_level_percent", "relic_level_percent", Integer.toString(settings.relicLevelPercent()));
        return addField(x, y, "screen.dalvitec.settings.legacy_level_percent", "legacy_level_percent", Integer.toString(settings.legacyLevelPercent()));
    }

    private int addField(int x, int y, String labelKey, String key, String value) {
        // The box sits 11 px below y, which leaves the row at y for the label strip that render
        // paints.
        class_342 box = new class_342(field_22793, x, y + 11, panelWidth, 20, class_2561.method_43471(labelKey));
        // Caps input at 32 characters.
        box.method_1880(32);
        box.method_1852(value);
        box.field_22763 = settings.canConfigure();
        fields.add(new Field(labelKey, key, box, y));
        method_37063(box);
        // An advance of 37 is the 11-px label row, the 20-px box and a 6-px gap.
        return y + 37;
    }

    private void addToggle(int x, int y, String labelKey, boolean currentValue, String key) {
        // The payload carries the negated value, computed when the button is built. The label
        // keeps showing the old state until a new snapshot arrives through applyServerSettings and
        // rebuilds the page.
        String value = Boolean.toString(!currentValue);
        class_2561 label = class_2561.method_43469(labelKey,
                currentValue ? class_2561.method_43471("screen.dalvitec.settings.on")
                        : class_2561.method_43471("screen.dalvitec.settings.off"));
        // Without permission the label is wrapped as locked, and the button is also made inactive
        // below.
        if (!settings.canConfigure()) label = locked(label);
        class_4185 toggle = class_4185.method_46430(label, ignore -> ModNetwork.sendToServer(
                        new UpdateServerSettingsPayload(List.of(
                                new UpdateServerSettingsPayload.SettingChange(key, value)))))
                .method_46434(x, y, panelWidth, 20).method_46431();
        toggle.field_22763 = settings.canConfigure();
        method_37063(toggle);
    }

    private void addClientToggle(int x, int y, String labelKey, boolean current, Consumer<Boolean> setter) {
        method_37063(class_4185.method_46430(class_2561.method_43469(labelKey,
                        current ? class_2561.method_43471("screen.dalvitec.settings.on")
                                : class_2561.method_43471("screen.dalvitec.settings.off")),
                        ignore -> {
                            // Writes the flipped value, saves the spec, then rebuilds. The rebuild
                            // creates a new button whose captured current value and label match
                            // the new state.
                            setter.accept(!current);
                            ClientConfig.SPEC.save();
                            method_41843();
                        })
                .method_46434(x, y, panelWidth, 20).method_46431());
    }

    private void addClientFormatToggle(int x, int y) {
        // Any stored value other than base_plus_bonus is shown as total, and pressing the button
        // switches it to base_plus_bonus.
        boolean basePlusBonus = ClientConfig.ATTACK_DAMAGE_DISPLAY_FORMAT.get().equals("base_plus_bonus");
        method_37063(class_4185.method_46430(class_2561.method_43469("screen.dalvitec.settings.attack_damage_format",
                        basePlusBonus ? class_2561.method_43471("screen.dalvitec.settings.base_plus_bonus")
                                : class_2561.method_43471("screen.dalvitec.settings.total")),
                        ignore -> {
                            ClientConfig.ATTACK_DAMAGE_DISPLAY_FORMAT.set(
                                    basePlusBonus ? "total" : "base_plus_bonus");
                            ClientConfig.SPEC.save();
                            method_41843();
                        })
                .method_46434(x, y, panelWidth, 20).method_46431());
    }

    private void addClientTooltipModeToggle(int x, int y) {
        String current = ClientConfig.TOOLTIP_MODE.get();
        // Cycles compact to standard to detailed and back to compact. An unknown stored value is
        // still labelled with its own key and moves to compact.
        String next = switch (current) {
            case "compact" -> "standard";
            case "standard" -> "detailed";
            default -> "compact";
        };
        method_37063(class_4185.method_46430(class_2561.method_43469("screen.dalvitec.settings.tooltip_mode",
                        class_2561.method_43471("screen.dalvitec.settings.tooltip_mode." + current)),
                        ignore -> {
                            ClientConfig.TOOLTIP_MODE.set(next);
                            ClientConfig.SPEC.save();
                            method_41843();
                        })
                .method_46434(x, y, panelWidth, 20).method_46431());
    }

    private void applyPage() {
        // Does nothing without permission or on a page with no fields.
        if (!settings.canConfigure() || fields.isEmpty()) return;
        List<UpdateServerSettingsPayload.SettingChange> changes = new ArrayList<>(fields.size());
        for (Field field : fields) {
            // Values are trimmed but otherwise sent as typed, one change per field in page order,
            // all in a single payload.
            String value = field.input().method_1882().trim();
            changes.add(new UpdateServerSettingsPayload.SettingChange(field.key(), value));
        }
        ModNetwork.sendToServer(new UpdateServerSettingsPayload(changes));
    }

    /**
     * Replacing the snapshot and rebuilding also resets any unapplied text in the fields to the
     * new values.
     */
    public void applyServerSettings(ServerSettingsPayload updated) {
        settings = updated;
        method_41843();
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        // The backdrop runs from y 12 to panelBottom and is 5 px wider than the panel on each
        // side, with a 2-px accent stripe along its top edge.
        graphics.method_25294(panelLeft - 5, 12, panelLeft + panelWidth + 5,
                panelBottom, 0xEE111827);
        graphics.method_25294(panelLeft - 5, 12, panelLeft + panelWidth + 5, 14, 0xFFD6A54D);
        // Widgets are drawn over the backdrop, and then the title and field labels are drawn over
        // the widgets.
        super.method_25394(graphics, mouseX, mouseY, delta);
        graphics.method_27534(field_22793, field_22785, field_22789 / 2, 12, 0xFFFFFFFF);
        // Uses the same page test as the Apply button, so the read-only note appears only on
        // server pages without permission.
        if (!settings.canConfigure() && (page < 2 || page == 5)) {
            graphics.method_27534(field_22793,
                    class_2561.method_43471("screen.dalvitec.settings.read_only"),
                    field_22789 / 2, panelBottom + 6, 0xFFFFAA00);
        }
        // On page 0 this note is drawn at panelBottom + 6, the same spot as the read-only note.
        if (settings.usesExactXpTable() && page == 0) {
            graphics.method_51439(field_22793,
                    class_2561.method_43471("screen.dalvitec.settings.xp_table_note"),
                    panelLeft, panelBottom + 6, 0xFFFFAA00, false);
        }
        // Paints each field's label strip from y - 1 to y + 10, just above its box at y + 11.
        // Labels are shown as locked when editing is not allowed.
        for (Field field : fields) {
            graphics.method_25294(panelLeft, field.y() - 1, panelLeft + panelWidth,
                    field.y() + 10, 0xFF182235);
            class_2561 label = settings.canConfigure()
                    ? class_2561.method_43471(field.labelKey())
                    : locked(class_2561.method_43471(field.labelKey()));
            graphics.method_51439(field_22793, label, panelLeft + 4, field.y(), 0xFFFFFFFF, true);
        }
    }

    @Override
    public void method_25419() {
        // Returns to the screen that opened this one.
        field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        return true;
    }

    private void setPage(int requestedPage) {
        // Changing the page rebuilds the widgets, so fields then holds only the new page's inputs.
        page = requestedPage;
        method_41843();
    }

    private static String format(double value) {
        // Gives plain text without trailing zeros: 1.50 shows as 1.5, 2.0 as 2, and 100.0 as 100
        // rather than 1E+2.
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    private static class_2561 locked(class_2561 label) {
        // Wraps the label as the argument of the locked translation key.
        return class_2561.method_43469("screen.dalvitec.settings.locked", label);
    }

    /**
     * y is the top of the label row, and the input sits 11 px below it.
     */
    private record Field(String labelKey, String key, class_342 input, int y) {
    }
}
