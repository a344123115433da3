/*
 * Edits two kinds of settings across six tabs: server progression settings, sent as network
 * payloads, and client presentation settings, stored in ClientConfig. Each call to init rebuilds
 * the widgets for the current page only. Server text values go into EditBoxes collected in fields
 * and are sent together by Apply. Server toggles send one inverted value at once, and client
 * toggles write and save the config and then rebuild. The settings snapshot starts from
 * ClientServerSettings.current() and is replaced through applyServerSettings; its canConfigure
 * flag decides whether server widgets can be edited.
 */
package dev.dalvitec.client;

import dev.dalvitec.config.ClientConfig;
import dev.dalvitec.network.RequestServerSettingsPayload;
import dev.dalvitec.network.ServerSettingsPayload;
import dev.dalvitec.network.UpdateServerSettingsPayload;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/** In-game editor for server progression settings and client presentation settings. */
public final class WeaponSettingsScreen extends Screen {
    /**
     * Upper bound for the panel width; init also enforces a lower bound of 220 and keeps
     * HORIZONTAL_MARGIN on each side when the screen allows it.
     */
    private static final int MAX_PANEL_WIDTH = 360;
    private static final int HORIZONTAL_MARGIN = 10;
    private static final int TAB_Y = 30;
    /**
     * First content row; it sits 12 px below the bottom of the 20 px tab row that starts at TAB_Y.
     */
    private static final int CONTENT_Y = 62;

    /**
     * Screen restored by onClose.
     */
    private final Screen parent;
    /**
     * Holds only the text inputs of the page currently shown; init clears it, so Apply sends
     * nothing from other tabs.
     */
    private final List<Field> fields = new ArrayList<>();
    /**
     * Tab index 0 to 5; init's switch sends any value above 4 to the identity page.
     */
    private int page;
    /**
     * Last known server snapshot; rendering, toggle labels and the active state of every server
     * widget read from it.
     */
    private ServerSettingsPayload settings;
    /**
     * Panel geometry is computed in init and read by renderBackground and render; panelBottom is
     * 28 px below the footer row.
     */
    private int panelLeft;
    private int panelWidth;
    private int panelBottom;

    public WeaponSettingsScreen(Screen parent) {
        super(Component.translatable("screen.dalvitec.settings.title"));
        this.parent = parent;
        // Shows the cached snapshot at once; a fresh one is requested below, but only when a local
        // player exists.
        this.settings = ClientServerSettings.current();
        if (Minecraft.getInstance().player != null) {
            PacketDistributor.sendToServer(new RequestServerSettingsPayload());
        }
    }

    @Override
    protected void init() {
        // rebuildWidgets runs init again, so without this clear the EditBoxes from the previous
        // page would stay in the list and be sent by Apply.
        this.fields.clear();
        // Example: width 300 gives min(360, 280) = 280, which is above 220, so the panel is 280
        // wide. Width 200 gives 180, raised to 220, so panelLeft becomes (200 - 220) / 2 = -10.
        this.panelWidth = Math.max(220, Math.min(MAX_PANEL_WIDTH, this.width - HORIZONTAL_MARGIN * 2));
        this.panelLeft = (this.width - this.panelWidth) / 2;
        int tabGap = 4;
        // Six tabs share five 4 px gaps. For a 360 px panel, (360 - 20) / 6 = 56, and the last tab
        // takes the remainder, 360 - 60 * 5 = 60.
        int tabWidth = (this.panelWidth - tabGap * 5) / 6;
        // Each tab is disabled while its own page is shown, which marks the current tab.
        this.addRenderableWidget(Button.builder(Component.translatable("screen.dalvitec.settings.progression"), button -> setPage(0))
                .bounds(this.panelLeft, TAB_Y, tabWidth, 20).build()).active = page != 0;
        this.addRenderableWidget(Button.builder(Component.translatable("screen.dalvitec.settings.xp"), button -> setPage(1))
                .bounds(this.panelLeft + tabWidth + tabGap, TAB_Y, tabWidth, 20).build()).active = page != 1;
        this.addRenderableWidget(Button.builder(Component.translatable("screen.dalvitec.settings.display"), button -> setPage(2))
                .bounds(this.panelLeft + (tabWidth + tabGap) * 2, TAB_Y, tabWidth, 20).build()).active = page != 2;
        this.addRenderableWidget(Button.builder(Component.translatable("screen.dalvitec.settings.stats"), button -> setPage(3))
                .bounds(this.panelLeft + (tabWidth + tabGap) * 3, TAB_Y, tabWidth, 20).build()).active = page != 3;
        this.addRenderableWidget(Button.builder(Component.translatable("screen.dalvitec.settings.effects"), button -> setPage(4))
                .bounds(this.panelLeft + (tabWidth + tabGap) * 4, TAB_Y, tabWidth, 20).build()).active = page != 4;
        this.addRenderableWidget(Button.builder(Component.translatable("screen.dalvitec.settings.identity"), button -> setPage(5))
                .bounds(this.panelLeft + (tabWidth + tabGap) * 5, TAB_Y, this.panelWidth - (tabWidth + tabGap) * 5, 20).build()).active = page != 5;

        // Each page builder returns the y just below its last widget; this positions the footer.
        int pageBottom = switch (page) {
            case 0 -> addProgressionPage(this.panelLeft, CONTENT_Y);
            case 1 -> addXpPage(this.panelLeft, CONTENT_Y);
            case 2 -> addDisplayPage(this.panelLeft, CONTENT_Y);
            case 3 -> addStatisticsPage(this.panelLeft, CONTENT_Y);
            case 4 -> addEffectsPage(this.panelLeft, CONTENT_Y);
            default -> addIdentityPage(this.panelLeft, CONTENT_Y);
        };
        // The footer sits 12 px under the content, clamped to 28 px above the screen bottom so the
        // buttons stay visible even if they then overlap tall content.
        int footerY = Math.min(this.height - 28, pageBottom + 12);
        // Apply is enabled only on pages 0, 1 and 5, the pages holding server settings, and only
        // when the snapshot allows configuration; the other pages save each click at once.
        this.addRenderableWidget(Button.builder(Component.translatable("screen.dalvitec.settings.apply"), button -> applyPage())
                .bounds(this.panelLeft, footerY, (this.panelWidth - 6) / 2, 20).build()).active
                = settings.canConfigure() && (page < 2 || page == 5);
        // The two footer buttons split the width with a 6 px gap: for 360, each is 177 wide and
        // Done starts at panelLeft + 183.
        this.addRenderableWidget(Button.builder(Component.translatable("screen.dalvitec.settings.done"), button -> onClose())
                .bounds(this.panelLeft + (this.panelWidth + 6) / 2, footerY, (this.panelWidth - 6) / 2, 20).build());
        this.panelBottom = footerY + 28;
    }

    /**
     * Fields advance y by 37 and toggles by 28, except the level-bonus toggle, which advances by
     * only 24. The last toggle's bottom edge is returned as y + 20.
     */
    private int addProgressionPage(int left, int y) {
        y = addField(left, y, "screen.dalvitec.settings.max_level", "max_level", Integer.toString(settings.maxLevel()));
        y = addField(left, y, "screen.dalvitec.settings.base_xp", "base_xp", Long.toString(settings.baseXp()));
        y = addField(left, y, "screen.dalvitec.settings.growth", "growth_factor", format(settings.growthFactor()));
        addToggle(left, y, "screen.dalvitec.settings.creative_progress", settings.allowCreativeProgress(), "allow_creative_progress");
        y += 28;
        addToggle(left, y, "screen.dalvitec.settings.level_bonus", settings.levelBonusEnabled(), "level_bonus_enabled");
        y += 24;
        y = addField(left, y, "screen.dalvitec.settings.damage_max", "level_max_multiplier", format(settings.levelMaxMultiplier()));
        y = addField(left, y, "screen.dalvitec.settings.damage_curve", "level_curve_exponent", format(settings.levelCurveExponent()));
        addToggle(left, y, "screen.dalvitec.settings.auto_detect_external_weapons", settings.autoDetectExternalWeapons(), "auto_detect_external_weapons");
        return y + 20;
    }

    /**
     * The final addField call already includes its 37 px step, so its result is returned directly.
     */
    private int addXpPage(int left, int y) {
        addToggle(left, y, "screen.dalvitec.settings.kill_xp", settings.killXpEnabled(), "kill_xp_enabled");
        y += 28;
        addToggle(left, y, "screen.dalvitec.settings.player_kill_xp", settings.playerKillXpEnabled(), "player_kill_xp_enabled");
        y += 28;
        y = addField(left, y, "screen.dalvitec.settings.kill_bonus", "kill_bonus", format(settings.killBonus()));
        addToggle(left, y, "screen.dalvitec.settings.armor_xp", settings.armorLevelingEnabled(), "armor_leveling_enabled");
        y += 28;
        y = addField(left, y, "screen.dalvitec.settings.armor_xp_per_damage", "armor_xp_per_damage", format(settings.armorXpPerDamage()));
        y = addField(left, y, "screen.dalvitec.settings.armor_xp_cap", "armor_max_xp_per_damage_event", Long.toString(settings.armorMaxXpPerDamageEvent()));
        addToggle(left, y, "screen.dalvitec.settings.armor_level_bonus", settings.armorLevelBonusEnabled(), "armor_level_bonus_enabled");
        y += 28;
        y = addField(left, y, "screen.dalvitec.settings.armor_flat", "armor_flat_bonus_per_level", format(settings.armorFlatBonusPerLevel()));
        return addField(left, y, "screen.dalvitec.settings.armor_bonus_cap", "armor_max_level_bonus", format(settings.armorMaxLevelBonus()));
    }

    /**
     * Holds client-only settings, so no fields are created and Apply stays disabled here.
     */
    private int addDisplayPage(int left, int y) {
        addClientTooltipModeToggle(left, y);
        y += 28;
        addClientToggle(left, y, "screen.dalvitec.settings.custom_tooltip_panel", ClientConfig.CUSTOM_TOOLTIP_PANEL.get(),
                ClientConfig.CUSTOM_TOOLTIP_PANEL::set);
        y += 28;
        addClientToggle(left, y, "screen.dalvitec.settings.broken_slot_overlay", ClientConfig.SHOW_BROKEN_SLOT_OVERLAY.get(),
                ClientConfig.SHOW_BROKEN_SLOT_OVERLAY::set);
        y += 28;
        addClientToggle(left, y, "screen.dalvitec.settings.show_legacy_identity", ClientConfig.SHOW_LEGACY_IDENTITY.get(),
                ClientConfig.SHOW_LEGACY_IDENTITY::set);
        return y + 20;
    }

    /**
     * Client toggles controlling how vanilla damage and armor lines and the ranged multiplier
     * appear in tooltips, plus the damage format switch.
     */
    private int addStatisticsPage(int left, int y) {
        addClientToggle(left, y, "screen.dalvitec.settings.update_attack_damage",
                ClientConfig.UPDATE_VANILLA_ATTACK_DAMAGE_LINE.get(), ClientConfig.UPDATE_VANILLA_ATTACK_DAMAGE_LINE::set);
        y += 28;
        addClientToggle(left, y, "screen.dalvitec.settings.show_ranged_damage_multiplier",
                ClientConfig.SHOW_RANGED_DAMAGE_MULTIPLIER.get(), ClientConfig.SHOW_RANGED_DAMAGE_MULTIPLIER::set);
        y += 28;
        addClientToggle(left, y, "screen.dalvitec.settings.update_armor",
                ClientConfig.UPDATE_VANILLA_ARMOR_LINE.get(), ClientConfig.UPDATE_VANILLA_ARMOR_LINE::set);
        y += 28;
        addClientFormatToggle(left, y);
        return y + 20;
    }

    /**
     * Every row here is a client toggle saved on click; none depends on canConfigure.
     */
    private int addEffectsPage(int left, int y) {
        addClientToggle(left, y, "screen.dalvitec.settings.level_up_overlay", ClientConfig.LEVEL_UP_OVERLAY_ENABLED.get(), ClientConfig.LEVEL_UP_OVERLAY_ENABLED::set);
        y += 28;
        addClientToggle(left, y, "screen.dalvitec.settings.level_up_sound", ClientConfig.LEVEL_UP_SOUND_ENABLED.get(), ClientConfig.LEVEL_UP_SOUND_ENABLED::set);
        y += 28;
        addClientToggle(left, y, "screen.dalvitec.settings.kill_xp_overlay", ClientConfig.KILL_XP_OVERLAY_ENABLED.get(), ClientConfig.KILL_XP_OVERLAY_ENABLED::set);
        y += 28;
        addClientToggle(left, y, "screen.dalvitec.settings.low_durability_warning", ClientConfig.SHOW_LOW_DURABILITY_WARNING.get(), ClientConfig.SHOW_LOW_DURABILITY_WARNING::set);
        y += 28;
        addClientToggle(left, y, "screen.dalvitec.settings.chat_share", ClientConfig.CHAT_SHARE_ENABLED.get(), ClientConfig.CHAT_SHARE_ENABLED::set);
        y += 28;
        addClientToggle(left, y, "screen.dalvitec.settings.show_pause_button", ClientConfig.SHOW_PAUSE_SETTINGS_BUTTON.get(), ClientConfig.SHOW_PAUSE_SETTINGS_BUTTON::set);
        return y + 20;
    }

    /**
     * Server settings for this tab; the percent fields are sent as the raw trimmed text, exactly
     * as typed.
     */
    private int addIdentityPage(int left, int y) {
        y = addField(left, y, "screen.dalvitec.settings.relic_level_percent", "relic_level_percent", Integer.toString(settings.relicLevelPercent()));
        y = addField(left, y, "screen.dalvitec.settings.legacy_level_percent", "legacy_level_percent", Integer.toString(settings.legacyLevelPercent()));
        addToggle(left, y, "screen.dalvitec.settings.preserve_broken", settings.preserveBrokenItems(), "preserve_broken_items");
        y += 28;
        addToggle(left, y, "screen.dalvitec.settings.auto_replace_broken", settings.autoReplaceBroken(), "auto_replace_broken");
        return y + 20;
    }

    /**
     * The label is drawn by render at y, and the box sits 11 px lower at y + 11; together they
     * take 37 px. When the snapshot forbids configuration the box is inactive but still shows the
     * current value.
     */
    private int addField(int left, int y, String labelKey, String key, String value) {
        EditBox input = new EditBox(this.font, left, y + 11, this.panelWidth, 20,
                Component.translatable(labelKey));
        input.setMaxLength(32);
        input.setValue(value);
        input.active = settings.canConfigure();
        fields.add(new Field(labelKey, key, input, y));
        this.addRenderableWidget(input);
        return y + 37;
    }

    private void addToggle(int x, int y, String labelKey, boolean currentValue, String key) {
        // The inverse is captured when the button is built. A click sends the flipped value in a
        // single-change payload, while the label keeps showing the snapshot value until
        // applyServerSettings rebuilds the screen, so a second click before that resends the same
        // value.
        String value = Boolean.toString(!currentValue);
        Component label = Component.translatable(labelKey, currentValue
                ? Component.translatable("screen.dalvitec.settings.on")
                : Component.translatable("screen.dalvitec.settings.off"));
        // Read-only players see the label wrapped in the locked text as well as a disabled button.
        if (!settings.canConfigure()) {
            label = locked(label);
        }
        Button button = Button.builder(label, ignored -> PacketDistributor.sendToServer(
                    new UpdateServerSettingsPayload(List.of(
                            new UpdateServerSettingsPayload.SettingChange(key, value)))))
                .bounds(x, y, this.panelWidth, 20).build();
        button.active = settings.canConfigure();
        this.addRenderableWidget(button);
    }

    /**
     * Client toggles skip the server: the setter stores the inverse, SPEC.save writes the config,
     * and rebuildWidgets re-reads the config so the label reflects the new value.
     */
    private void addClientToggle(int left, int y, String labelKey, boolean currentValue, Consumer<Boolean> setter) {
        this.addRenderableWidget(Button.builder(Component.translatable(labelKey, currentValue
                        ? Component.translatable("screen.dalvitec.settings.on")
                        : Component.translatable("screen.dalvitec.settings.off")),
                button -> {
                    setter.accept(!currentValue);
                    ClientConfig.SPEC.save();
                    this.rebuildWidgets();
                }).bounds(left, y, this.panelWidth, 20).build());
    }

    private void addClientFormatToggle(int left, int y) {
        // Only the exact string base_plus_bonus counts as that format; any other stored value is
        // shown as total and switches to base_plus_bonus on click.
        boolean basePlusBonus = ClientConfig.ATTACK_DAMAGE_DISPLAY_FORMAT.get().equals("base_plus_bonus");
        this.addRenderableWidget(Button.builder(Component.translatable("screen.dalvitec.settings.attack_damage_format",
                        Component.translatable(basePlusBonus
                                ? "screen.dalvitec.settings.base_plus_bonus"
                                : "screen.dalvitec.settings.total")),
                button -> {
                    ClientConfig.ATTACK_DAMAGE_DISPLAY_FORMAT.set(basePlusBonus ? "total" : "base_plus_bonus");
                    ClientConfig.SPEC.save();
                    this.rebuildWidgets();
                }).bounds(left, y, this.panelWidth, 20).build());
    }

    private void addClientTooltipModeToggle(int left, int y) {
        String current = ClientConfig.TOOLTIP_MODE.get();
        // Cycles compact, standard, detailed and back to compact; any unrecognised stored value
        // also moves to compact.
        String next = switch (current) {
            case "compact" -> "standard";
            case "standard" -> "detailed";
            default -> "compact";
        };
        this.addRenderableWidget(Button.builder(Component.translatable("screen.dalvitec.settings.tooltip_mode",
                        Component.translatable("screen.dalvitec.settings.tooltip_mode." + current)),
                button -> {
                    ClientConfig.TOOLTIP_MODE.set(next);
                    ClientConfig.SPEC.save();
                    this.rebuildWidgets();
                }).bounds(left, y, this.panelWidth, 20).build());
    }

    /**
     * Sends every field on the current page in one payload, changed or not, with surrounding
     * whitespace trimmed. Returns early on read-only snapshots and on pages without fields.
     */
    private void applyPage() {
        if (!settings.canConfigure() || fields.isEmpty()) {
            return;
        }
        List<UpdateServerSettingsPayload.SettingChange> changes = new ArrayList<>(fields.size());
        for (Field field : fields) {
            String value = field.input().getValue().trim();
            changes.add(new UpdateServerSettingsPayload.SettingChange(field.key(), value));
        }
        PacketDistributor.sendToServer(new UpdateServerSettingsPayload(changes));
    }

    /**
     * Rebuilding recreates every field from the new snapshot, so any text typed but not yet
     * applied is replaced.
     */
    public void applyServerSettings(ServerSettingsPayload updated) {
        this.settings = updated;
        this.rebuildWidgets();
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(graphics, mouseX, mouseY, partialTick);
        graphics.fill(panelLeft - 5, 12, panelLeft + panelWidth + 5, panelBottom, 0xEE111827);
        graphics.fill(panelLeft - 5, 12, panelLeft + panelWidth + 5, 14, 0xFFD6A654);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Widgets are drawn first by super.render; the title and labels that follow are painted
        // over them.
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(this.font, this.title, this.width / 2, 12, 0xFFFFFFFF);
        // The read-only note appears only on the server-settings pages, the same pages where Apply
        // can be enabled.
        if (!settings.canConfigure() && (page < 2 || page == 5)) {
            graphics.drawCenteredString(this.font,
                    Component.translatable("screen.dalvitec.settings.read_only"), width / 2,
                    panelBottom + 6, 0xFFFFAA00);
        }
        // Shown only on the progression page, just under the panel, whenever the snapshot reports
        // usesExactXpTable.
        if (settings.usesExactXpTable() && page == 0) {
            graphics.drawString(this.font, Component.translatable("screen.dalvitec.settings.xp_table_note"),
                    panelLeft, panelBottom + 6, 0xFFFFAA00, false);
        }
        // Each field's label strip runs from y - 1 to y + 10, filling the 11 px gap above its
        // EditBox at y + 11.
        for (Field field : fields) {
            graphics.fill(panelLeft, field.y() - 1, panelLeft + panelWidth, field.y() + 10, 0xFF182235);
            Component label = settings.canConfigure()
                    ? Component.translatable(field.labelKey())
                    : locked(Component.translatable(field.labelKey()));
            graphics.drawString(this.font, label, panelLeft + 4, field.y(), 0xFFFFFFFF, true);
        }
    }

    @Override
    public void onClose() {
        // Returns to the screen that opened this one instead of closing all screens.
        this.minecraft.setScreen(parent);
    }

    @Override
    public boolean isPauseScreen() {
        // Reports itself as a pause screen, so the game pauses while it is open in single player.
        return true;
    }

    private void setPage(int requestedPage) {
        // Changing the page rebuilds every widget; init then creates only the new page's widgets
        // and resets fields.
        this.page = requestedPage;
        this.rebuildWidgets();
    }

    /**
     * Produces short text for the boxes: 1.50 becomes "1.5", 2.0 becomes "2", and 100.0, which
     * stripTrailingZeros turns into 1E+2, is printed by toPlainString as "100".
     */
    private static String format(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /**
     * Wraps a label in the locked translation, which receives the original label as its argument.
     */
    private static Component locked(Component label) {
        return Component.translatable("screen.dalvitec.settings.locked", label);
    }

    /**
     * Pairs a setting key with its input box; labelKey and y let render draw the label strip above
     * the box.
     */
    private record Field(String labelKey, String key, EditBox input, int y) {
    }
}
