/*
 * Styles the tooltips of leveled weapons and reports identity tiers. decorate recolors the first
 * tooltip line by milestone and inserts the chronicle title. milestoneColor maps the level as a
 * fraction of the cap to a color. identityTier supplies the tier that IdentityAura uses.
 */
package dev.dalvitec.client;

import dev.dalvitec.config.ClientConfig;
import dev.dalvitec.core.chronicle.WeaponChronicle;
import dev.dalvitec.core.model.LegacyTier;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.integration.BrokenWeaponHandler;
import dev.dalvitec.integration.WeaponComponents;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

/**
 * Tooltip aesthetics of leveled weapons: a milestone color for the item's
 * first tooltip line and the chronicle title below it.
 */
public final class ItemNameStyle {

    /**
     * Ascending thresholds matched index by index with MILESTONE_COLORS, so both arrays must stay
     * the same length.
     */
    private static final double[] MILESTONES = {0.10, 0.25, 0.50, 1.00};
    private static final class_124[] MILESTONE_COLORS = {
            class_124.field_1060,
            class_124.field_1075,
            class_124.field_1076,
            class_124.field_1065};

    private ItemNameStyle() {
    }

    public static void decorate(List<class_2561> tooltip, class_1799 stack, int level, int maxLevel) {
        if (tooltip.isEmpty()) {
            return;
        }
        class_124 color = ClientConfig.MILESTONE_NAME_COLORS.get()
                ? milestoneColor(level, maxLevel) : null;
        if (color != null) {
            // The first line is copied with method_27661 before styling and then written back at
            // index 0.
            tooltip.set(0, tooltip.get(0).method_27661().method_27692(color));
        }
        WeaponChronicle chronicle = stack.method_58694(WeaponComponents.CHRONICLE.get());
        if (chronicle != null && chronicle.hasTitle()) {
            // Inserted at index 1 so the title sits directly under the name; with a one-line
            // tooltip this simply appends.
            tooltip.add(1, class_2561.method_43470("«" + chronicle.title() + "»")
                    .method_27695(class_124.field_1065, class_124.field_1056));
        }
    }

    public static class_124 milestoneColor(int level, int maxLevel) {
        if (level <= 0 || maxLevel <= 0) {
            return null;
        }
        double fraction = (double) level / maxLevel;
        class_124 reached = null;
        for (int index = 0; index < MILESTONES.length; index++) {
            // There is no break: the thresholds ascend, so the last match is the highest one
            // reached. Level 30 of 100 gives 0.30, matches the first two, and the second color
            // wins; level 9 of 100 matches none and returns null.
            if (fraction >= MILESTONES[index]) {
                reached = MILESTONE_COLORS[index];
            }
        }
        return reached;
    }

    /** Tier of a weapon's unlocked identity; {@link LegacyTier#NONE} for anything else. */
    public static LegacyTier identityTier(class_1799 stack) {
        if (stack.method_7960()) {
            return LegacyTier.NONE;
        }
        WeaponProgress progress = stack.method_58694(WeaponComponents.PROGRESS.get());
        // Weapons marked broken show no identity even when their progress has a tier.
        if (progress == null || BrokenWeaponHandler.isMarkedBroken(stack)) {
            return LegacyTier.NONE;
        }
        return progress.legacyTier();
    }
}
