package dev.dalvitec.server;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.chronicle.KillStreak;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/**
 * Tracks each player's current kill streak with one weapon, measured in server ticks, and the XP
 * multiplier it earns. Holds at most one streak per player; {@link #forget} releases it.
 */
public final class KillStreakTracker {
    /**
     * One streak per player UUID in an unsynchronized map. A kill with a different weapon is
     * passed to KillStreak.advance along with the stored streak.
     */
    private static final Map<UUID, KillStreak> STREAKS = new HashMap<>();

    private KillStreakTracker() {
    }

    /**
     * Records the kill just secured and returns its streak, or {@code null} when the system is off
     * (in which case no entry is left behind).
     */
    public static KillStreak recordKill(ServerPlayer player, UUID weaponId) {
        KillStreak.Rules rules = ServerConfig.killStreakRules();
        if (!rules.isEnabled()) {
            // Dropping the entry while streaks are disabled means re-enabling them starts every
            // streak fresh.
            STREAKS.remove(player.getUUID());
            return null;
        }
        KillStreak streak = KillStreak.advance(
                STREAKS.get(player.getUUID()), weaponId, player.server.getTickCount(), rules);
        STREAKS.put(player.getUUID(), streak);
        return streak;
    }

    /** The multiplier the kill in progress earns: 1.0 with no streak. */
    public static double xpMultiplier(KillStreak streak) {
        return streak == null ? 1.0D : ServerConfig.killStreakRules().xpMultiplier(streak.count());
    }

    /** Releases a player's streak. */
    public static void forget(UUID playerId) {
        STREAKS.remove(playerId);
    }
}
