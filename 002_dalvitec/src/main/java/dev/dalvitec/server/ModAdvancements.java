/*
 * Grants advancements in the "dalvitec" namespace in response to progression and kill events.
 * onProgress and onWeaponKill decide which paths qualify and pass each one to grant. grant looks
 * the advancement up on the server, does nothing if it is missing or already complete, and
 * otherwise awards every remaining criterion. Repeated calls are therefore harmless.
 */
package dev.dalvitec.server;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.chronicle.KillStreak;
import dev.dalvitec.core.model.LegacyTier;
import dev.dalvitec.core.xp.ProgressionResult;

import net.minecraft.class_167;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8779;

public final class ModAdvancements {
    public static final String ROOT = "root";
    public static final String RELIC = "relic";
    public static final String LEGACY = "legacy";
    public static final String FOE_MASTERY = "foe_mastery";
    public static final String GRANDMASTER = "grandmaster";
    public static final String KILL_STREAK = "kill_streak";
    public static final String ARMOR_MASTERY = "armor_mastery";
    public static final String NAMED_ITEM = "named_item";
    public static final int STREAK_GOAL = 10;

    private ModAdvancements() {
    }

    /** Idempotent; parents are granted before the tiers that follow them. */
    public static void onProgress(class_3222 player, ProgressionResult result) {
        // A result that gained no levels grants nothing, not even ROOT.
        if (result.levelsGained() <= 0) return;
        grant(player, ROOT);
        LegacyTier tier = result.progress().legacyTier();
        // This compares by ordinal, so RELIC and every tier declared after it in LegacyTier
        // qualify.
        if (tier.ordinal() >= LegacyTier.RELIC.ordinal()) {
            grant(player, RELIC);
        }
        if (tier == LegacyTier.LEGACY) {
            grant(player, LEGACY);
        }
    }

    public static void onWeaponKill(class_3222 player, int foeMasteryTier, KillStreak streak) {
        if (foeMasteryTier > 0) {
            grant(player, FOE_MASTERY);
            // FOE_MASTERY is granted first in the same call; reaching or passing the configured
            // max tier adds GRANDMASTER, e.g. tier 5 with a max of 5.
            if (foeMasteryTier >= ServerConfig.foeMastery().maxTier()) grant(player, GRANDMASTER);
        }
        // A null streak skips only the streak check; a count of 10 or more grants KILL_STREAK.
        if (streak != null && streak.count() >= STREAK_GOAL) grant(player, KILL_STREAK);
    }

    public static void grant(class_3222 player, String path) {
        class_8779 advancement = player.method_51469().method_8503().method_3851().method_12896(
            class_2960.method_60655("dalvitec", path)
        );
        // An id that the server did not load is silently ignored.
        if (advancement == null) return;
        class_167 progress = player.method_14236().method_12882(advancement);
        if (progress.method_740()) return;
        // Each criterion name that method_731 returns for this progress is awarded in turn.
        for (String criterion : progress.method_731()) {
            player.method_14236().method_12878(advancement, criterion);
        }
    }
}
