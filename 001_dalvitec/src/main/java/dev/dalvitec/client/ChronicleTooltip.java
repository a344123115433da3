/*
 * Client-side tooltip text for a weapon's chronicle: a gold header, the top few foes with any
 * mastery tier, non-zero records, and the first entry of each milestone kind. The built lines are
 * kept in one static single-entry cache keyed on the chronicle instance, prefix, detail colour and
 * armour flag, and are appended as-is on each call while all four match.
 */
package dev.dalvitec.client;

import dev.dalvitec.config.ClientConfig;
import dev.dalvitec.core.chronicle.ChronicleEntry;
import dev.dalvitec.core.chronicle.ChronicleRecords;
import dev.dalvitec.core.chronicle.RomanNumerals;
import dev.dalvitec.core.chronicle.WeaponChronicle;
import dev.dalvitec.integration.WeaponComponents;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;

/** Renders a chronicle onto a tooltip, memoised so the lines are only rebuilt when the chronicle or
 *  the layout settings change. */
public final class ChronicleTooltip {
    /** How many of a weapon's favoured foes the tooltip shows. */
    private static final int SHOWN_FOES = 3;

    /**
     * Single-slot cache shared by every call: hovering two different stacks in turn rebuilds on
     * each switch, because only the last inputs are remembered.
     */
    private static WeaponChronicle cachedChronicle;
    private static String cachedPrefix;
    private static int cachedColor;
    private static boolean cachedArmor;
    private static List<Component> cachedLines = List.of();

    private ChronicleTooltip() {
    }

    /** Appends the chronicle's tooltip lines, if the stack has any. */
    public static void append(List<Component> tooltip, ItemStack stack, String prefix, boolean armor) {
        WeaponChronicle chronicle = stack.get(WeaponComponents.CHRONICLE.get());
        if (chronicle == null || chronicle.isEmpty()) {
            return;
        }

        int color = ClientConfig.detailColor();
        // The chronicle is compared by reference, not with equals, so any new component instance
        // on the stack forces a rebuild even if its contents match; the first call always builds,
        // since cachedChronicle starts as null.
        if (chronicle != cachedChronicle
                || !prefix.equals(cachedPrefix)
                || color != cachedColor
                || armor != cachedArmor) {
            cachedLines = build(chronicle, prefix, color, armor);
            cachedChronicle = chronicle;
            cachedPrefix = prefix;
            cachedColor = color;
            cachedArmor = armor;
        }
        // The cached list comes from List.copyOf in build, so it is unmodifiable and the same
        // instances are added to every tooltip that hits the cache.
        tooltip.addAll(cachedLines);
    }

    private static List<Component> build(WeaponChronicle chronicle, String prefix, int color, boolean armor) {
        List<Component> lines = new ArrayList<>();

        // The header skips the prefix and detail colour used by the other lines; it always has a
        // two-space indent and gold text, with the bearer's name only when one is recorded.
        MutableComponent header = chronicle.bearer().isEmpty()
                ? Component.translatable("tooltip.dalvitec.chronicle.title")
                : Component.translatable("tooltip.dalvitec.chronicle.title_bearer",
                        chronicle.bearer());
        lines.add(Component.literal("  ").append(header.withStyle(ChatFormatting.GOLD)));

        // Armour and weapons share the foe list but use different wording, chosen once before the
        // loop.
        String foeKey = armor ? "tooltip.dalvitec.chronicle.endured" : "tooltip.dalvitec.chronicle.foe";
        for (Map.Entry<String, Integer> foe : chronicle.favoredFoes(SHOWN_FOES)) {
            MutableComponent line = Component.translatable(foeKey, foeName(foe.getKey()), foe.getValue());
            // A tier of 0 or below means no mastery and adds no suffix. The suffix sets its own
            // gold style, so it keeps that colour inside the detail colour applied by detail.
            int tier = chronicle.recordedMasteryTier(foe.getKey());
            if (tier > 0) {
                line.append(Component.translatable("tooltip.dalvitec.chronicle.mastery", RomanNumerals.of(tier))
                        .withStyle(ChatFormatting.GOLD));
            }
            lines.add(detail(prefix, line, color));
        }

        ChronicleRecords records = chronicle.records();
        // Records at 0.0 are treated as never set and left out. The streak needs at least 2, so a
        // single kill is not shown as a streak.
        if (records.strongestHit() > 0.0) {
            lines.add(detail(prefix, Component.translatable("tooltip.dalvitec.chronicle.strongest_hit",
                    oneDecimal(records.strongestHit())), color));
        }
        if (records.longestShot() > 0.0) {
            lines.add(detail(prefix, Component.translatable("tooltip.dalvitec.chronicle.longest_shot",
                    oneDecimal(records.longestShot())), color));
        }
        if (records.longestStreak() >= 2) {
            lines.add(detail(prefix, Component.translatable("tooltip.dalvitec.chronicle.longest_streak",
                    records.longestStreak()), color));
        }

        // Milestones always appear in this fixed order (first kill, relic, legacy, titled),
        // whatever day each happened on. Each kind shows at most one line, the entry returned by
        // first, and is left out if absent.
        chronicle.first(ChronicleEntry.Kind.FIRST_KILL)
                .ifPresent(entry -> lines.add(detail(prefix, Component.translatable(
                        "tooltip.dalvitec.chronicle.first_kill", foeName(entry.subject()),
                        entry.day()), color)));
        chronicle.first(ChronicleEntry.Kind.RELIC)
                .ifPresent(entry -> lines.add(detail(prefix, Component.translatable(
                        "tooltip.dalvitec.chronicle.relic", entry.day()), color)));
        chronicle.first(ChronicleEntry.Kind.LEGACY)
                .ifPresent(entry -> lines.add(detail(prefix, Component.translatable(
                        "tooltip.dalvitec.chronicle.legacy", entry.day()), color)));
        chronicle.first(ChronicleEntry.Kind.TITLED)
                .ifPresent(entry -> lines.add(detail(prefix, Component.translatable(
                        "tooltip.dalvitec.chronicle.titled", entry.day()), color)));

        return List.copyOf(lines);
    }

    /** One decimal place, formatted in the root locale so it does not shift with the player's. */
    private static String oneDecimal(double value) {
        // For example, 12.36 gives "12.4" here, where a locale with a comma separator would give
        // "12,4".
        return String.format(Locale.ROOT, "%.1f", value);
    }

    /** Indents a detail line under the title and applies the configured detail colour. */
    private static Component detail(String prefix, MutableComponent content, int color) {
        // The colour is applied to the outer literal, so it reaches the prefix and any child
        // without its own colour.
        return Component.literal(prefix).append(content)
                .withStyle(style -> style.withColor(color));
    }

    /** Reads an entity id's recorded string back as that entity's translatable name. */
    private static Component foeName(String entityId) {
        // A string that fails to parse, or parses to an id with no registered entity type, falls
        // back to showing the raw stored string. So records of removed entities still render.
        return Optional.ofNullable(ResourceLocation.tryParse(entityId))
                .flatMap(BuiltInRegistries.ENTITY_TYPE::getOptional)
                .map(EntityType::getDescription)
                .orElseGet(() -> Component.literal(entityId));
    }
}
