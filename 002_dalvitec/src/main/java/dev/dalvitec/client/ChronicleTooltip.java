/*
 * Builds the chronicle section of a weapon or armour tooltip and appends it. The section holds a
 * title naming the bearer when one is set, up to three favoured foes with any mastery tier in
 * Roman numerals, and record lines for strongest hit, longest shot and longest streak. It also
 * gives the day of the first entry of each milestone kind. append checks a single static cache of
 * the last chronicle, prefix, colour and armour flag, and calls build only when one of them
 * differs.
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

import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5250;
import net.minecraft.class_7923;

/** Renders a chronicle onto a tooltip, memoised so the lines are only rebuilt when the chronicle or
 *  the layout settings change. */
public final class ChronicleTooltip {
    /** How many of a weapon's favoured foes the tooltip shows. */
    private static final int SHOWN_FOES = 3;

    /**
     * This is a one-entry cache shared by all calls. The chronicle is compared by reference, so an
     * equal chronicle from another stack still causes a rebuild, and alternating between two
     * stacks rebuilds on every switch.
     */
    private static WeaponChronicle cachedChronicle;
    private static String cachedPrefix;
    private static int cachedColor;
    private static boolean cachedArmor;
    /**
     * cachedChronicle starts null and append returns early for a null chronicle, so the first
     * non-empty chronicle always builds.
     */
    private static List<class_2561> cachedLines = List.of();

    private ChronicleTooltip() {
    }

    /** Appends the chronicle's tooltip lines, if the stack has any. */
    public static void append(List<class_2561> tooltip, class_1799 stack, String prefix, boolean armor) {
        WeaponChronicle chronicle = stack.method_58694(WeaponComponents.CHRONICLE.get());
        // A stack with no chronicle, or an empty one, adds no lines at all, not even the title.
        if (chronicle == null || chronicle.isEmpty()) {
            return;
        }

        // The colour is read on every call, so a config change shows on the next tooltip even for
        // the same chronicle.
        int color = ClientConfig.detailColor();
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
        tooltip.addAll(cachedLines);
    }

    private static List<class_2561> build(WeaponChronicle chronicle, String prefix, int color, boolean armor) {
        List<class_2561> lines = new ArrayList<>();

        class_5250 header = chronicle.bearer().isEmpty()
                ? class_2561.method_43471("tooltip.dalvitec.chronicle.title")
                : class_2561.method_43469("tooltip.dalvitec.chronicle.title_bearer",
                        chronicle.bearer());
        // The title is indented by two spaces and styled on its own, so it takes neither the
        // prefix nor the detail colour.
        lines.add(class_2561.method_43470("  ").method_10852(header.method_27692(class_124.field_1065)));

        // Armour uses the endured wording for the same foe counts.
        String foeKey = armor ? "tooltip.dalvitec.chronicle.endured" : "tooltip.dalvitec.chronicle.foe";
        for (Map.Entry<String, Integer> foe : chronicle.favoredFoes(SHOWN_FOES)) {
            class_5250 line = class_2561.method_43469(foeKey, foeName(foe.getKey()), foe.getValue());
            int tier = chronicle.recordedMasteryTier(foe.getKey());
            // A tier of 0 means none is recorded, and no mastery suffix is added.
            if (tier > 0) {
                line.method_10852(class_2561.method_43469("tooltip.dalvitec.chronicle.mastery", RomanNumerals.of(tier))
                        .method_27692(class_124.field_1065));
            }
            lines.add(detail(prefix, line, color));
        }

        ChronicleRecords records = chronicle.records();
        if (records.strongestHit() > 0.0) {
            lines.add(detail(prefix, class_2561.method_43469("tooltip.dalvitec.chronicle.strongest_hit",
                    oneDecimal(records.strongestHit())), color));
        }
        if (records.longestShot() > 0.0) {
            lines.add(detail(prefix, class_2561.method_43469("tooltip.dalvitec.chronicle.longest_shot",
                    oneDecimal(records.longestShot())), color));
        }
        // A streak line needs at least 2, while the hit and shot lines appear whenever they are
        // above zero.
        if (records.longestStreak() >= 2) {
            lines.add(detail(prefix, class_2561.method_43469("tooltip.dalvitec.chronicle.longest_streak",
                    records.longestStreak()), color));
        }

        // Each milestone kind shows only its first entry, together with that entry's day.
        chronicle.first(ChronicleEntry.Kind.FIRST_KILL)
                .ifPresent(entry -> lines.add(detail(prefix, class_2561.method_43469(
                        "tooltip.dalvitec.chronicle.first_kill", foeName(entry.subject()),
                        entry.day()), color)));
        chronicle.first(ChronicleEntry.Kind.RELIC)
                .ifPresent(entry -> lines.add(detail(prefix, class_2561.method_43469(
                        "tooltip.dalvitec.chronicle.relic", entry.day()), color)));
        chronicle.first(ChronicleEntry.Kind.LEGACY)
                .ifPresent(entry -> lines.add(detail(prefix, class_2561.method_43469(
                        "tooltip.dalvitec.chronicle.legacy", entry.day()), color)));
        chronicle.first(ChronicleEntry.Kind.TITLED)
                .ifPresent(entry -> lines.add(detail(prefix, class_2561.method_43469(
                        "tooltip.dalvitec.chronicle.titled", entry.day()), color)));

        // The cached list is immutable, so adding it to later tooltips cannot alter it.
        return List.copyOf(lines);
    }

    /** One decimal place, formatted in the root locale so it does not shift with the player's. */
    private static String oneDecimal(double value) {
        // For example, 12.34 becomes 12.3 whatever the locale, where some locales would write
        // 12,3.
        return String.format(Locale.ROOT, "%.1f", value);
    }

    /** Indents a detail line under the title and applies the configured detail colour. */
    private static class_2561 detail(String prefix, class_5250 content, int color) {
        return class_2561.method_43470(prefix).method_10852(content)
                .method_27694(style -> style.method_36139(color));
    }

    /** Reads an entity id's recorded string back as that entity's translatable name. */
    private static class_2561 foeName(String entityId) {
        // An id that does not parse, or whose lookup finds nothing, falls back to the raw id shown
        // as literal text.
        return Optional.ofNullable(class_2960.method_12829(entityId))
                .flatMap(class_7923.field_41177::method_17966)
                .map(class_1299::method_5897)
                .orElseGet(() -> class_2561.method_43470(entityId));
    }
}
