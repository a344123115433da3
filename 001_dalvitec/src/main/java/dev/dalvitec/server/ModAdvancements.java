/*
 * Maps progression and kill events onto advancements in the "dalvitec" namespace by path.
 * onProgress and onWeaponKill decide which paths apply. grant then awards every remaining
 * criterion of the named advancement, so a single call completes it. Advancements the server
 * lacks, or that are already done, are skipped, which makes repeated grants harmless.
 */
package dev.dalvitec.server;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.chronicle.KillStreak;
import dev.dalvitec.core.model.LegacyTier;
import dev.dalvitec.core.xp.ProgressionResult;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/** Grants the mod's advancements; advancements the server does not know are skipped. */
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

    public static void onProgress(ServerPlayer player, ProgressionResult result) {
        // Only a gain of at least one level counts, and root is granted on every such gain.
        if (result.levelsGained() <= 0) {
            return;
        }

        grant(player, ROOT);
        LegacyTier tier = result.progress().legacyTier();
        // The check follows LegacyTier's declaration order: RELIC and every tier declared after it
        // grant relic. LEGACY is tested separately, by equality, for its own advancement.
        if (tier.ordinal() >= LegacyTier.RELIC.ordinal()) {
            grant(player, RELIC);
        }
        if (tier == LegacyTier.LEGACY) {
            grant(player, LEGACY);
        }
    }

    public static void onWeaponKill(ServerPlayer player, int foeTier, KillStreak streak) {
        // A foe tier of zero or below grants nothing. With a configured maxTier of 3, a tier-3 or
        // higher kill grants both foe_mastery and grandmaster, while a tier-2 kill grants
        // foe_mastery only.
        if (foeTier > 0) {
            grant(player, FOE_MASTERY);
            if (foeTier >= ServerConfig.foeMastery().maxTier()) {
                grant(player, GRANDMASTER);
            }
        }

        // The streak may be null, which counts as no streak. A count of 10 or more grants
        // kill_streak.
        if (streak != null && streak.count() >= STREAK_GOAL) {
            grant(player, KILL_STREAK);
        }
    }

    public static void grant(ServerPlayer player, String path) {
        AdvancementHolder holder = player.server.getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath("dalvitec", path));
        if (holder == null) {
            return;
        }

        AdvancementProgress progress = player.getAdvancements().getOrStartProgress(holder);
        if (progress.isDone()) {
            return;
        }
        // Awarding each remaining criterion in turn completes the advancement whatever criteria
        // its definition declares.
        for (String criterion : progress.getRemainingCriteria()) {
            player.getAdvancements().award(holder, criterion);
        }
    }
}
