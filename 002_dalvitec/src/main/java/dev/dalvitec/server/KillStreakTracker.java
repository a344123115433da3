package dev.dalvitec.server;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.chronicle.KillStreak;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3222;

/**
 * Runtime-only kill streaks, held in memory per player and not persisted.
 */
public final class KillStreakTracker {
    /**
     * Keyed by player UUID. Entries leave only through forget or when streaks are disabled.
     */
    private static final Map<UUID, KillStreak> STREAKS = new HashMap<>();

    private KillStreakTracker() {
    }

    /** Advances the streak for one kill and returns the updated state, or null when streaks are disabled. */
    public static KillStreak recordKill(class_3222 player, UUID weaponId) {
        KillStreak.Rules rules = ServerConfig.killStreakRules();
        if (!rules.isEnabled()) {
            // Disabling streaks drops the stored entry, so re-enabling starts from nothing.
            STREAKS.remove(player.method_5667());
            return null;
        }
        KillStreak streak = KillStreak.advance(STREAKS.get(player.method_5667()), weaponId,
                player.method_51469().method_8503().method_3780(), rules);
        STREAKS.put(player.method_5667(), streak);
        return streak;
    }

    public static double xpMultiplier(KillStreak streak) {
        // A null streak, meaning disabled or no kill, gives 1.0.
        return streak == null ? 1.0D : ServerConfig.killStreakRules().xpMultiplier(streak.count());
    }

    public static void forget(UUID playerId) {
        STREAKS.remove(playerId);
    }
}
