package dev.dalvitec.core.chronicle;

import java.util.Objects;
import java.util.UUID;

/**
 * Victory momentum: kills landed with one blade in quick succession form a streak, and the streak
 * gives a small bonus to weapon experience per kill in the chain.
 */
public record KillStreak(UUID weaponId, int count, long lastKillTick) {
    public KillStreak {
        Objects.requireNonNull(weaponId, "weaponId");
        if (count < 1) {
            throw new IllegalArgumentException("A streak always contains at least one kill");
        }
    }

    /**
     * The streak after a kill: extended when the same blade struck within the window, restarted at
     * one otherwise. Switching weapons, swinging late, or any clock moving backwards starts fresh.
     * Saturates at {@link Integer#MAX_VALUE} rather than overflowing negative - a kill can never
     * lower the count.
     */
    public static KillStreak advance(KillStreak previous, UUID weaponId, long tick, Rules rules) {
        boolean continues = previous != null && previous.weaponId.equals(weaponId)
                && tick >= previous.lastKillTick && tick - previous.lastKillTick <= rules.windowTicks();
        if (!continues) {
            return new KillStreak(weaponId, 1, tick);
        }
        // This caps the count at Integer.MAX_VALUE, because adding one there would wrap to a
        // negative number and the constructor would reject it.
        int count = previous.count == Integer.MAX_VALUE ? previous.count : previous.count + 1;
        return new KillStreak(weaponId, count, tick);
    }

    /**
     * The streak's rewards: kills inside one window keep it alive, and every kill in it lifts the
     * experience yield by a fixed step up to a cap.
     */
    public record Rules(long windowTicks, double bonusPerKill, double maxBonus) {
        /** Master switch off: streaks never climb and never pay. */
        public static final Rules DISABLED = new Rules(0L, 0.0d, 0.0d);

        public Rules {
            if (windowTicks < 0L || !Double.isFinite(bonusPerKill) || bonusPerKill < 0.0d
                    || !Double.isFinite(maxBonus) || maxBonus < 0.0d) {
                throw new IllegalArgumentException("Kill streak rules contain an invalid value");
            }
        }

        public boolean isEnabled() {
            // All three values must be positive; if any one is zero, xpMultiplier returns 1.0.
            return this.windowTicks > 0L && this.bonusPerKill > 0.0d && this.maxBonus > 0.0d;
        }

        /** Experience multiplier for a streak count; exactly 1.0 for counts up to one. */
        public double xpMultiplier(int streakCount) {
            if (!isEnabled() || streakCount <= 1) {
                return 1.0d;
            }
            // The first kill earns no bonus. With bonusPerKill 0.05 and maxBonus 0.25, a count of
            // 4 gives 1.15, and a count of 10 is capped at 1.25.
            return 1.0d + Math.min(this.maxBonus, (streakCount - 1) * this.bonusPerKill);
        }
    }
}
