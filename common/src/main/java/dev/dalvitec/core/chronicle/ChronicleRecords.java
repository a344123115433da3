package dev.dalvitec.core.chronicle;

/**
 * The blade's personal bests: the strongest single hit, the longest shot, and the longest kill
 * streak ever landed. Unlike {@link ChronicleEntry} timeline entries these are pure maxima - each
 * climbs only when beaten and is independent of the capped timeline's eviction.
 */
public record ChronicleRecords(double strongestHit, double longestShot, int longestStreak) {
    public static final ChronicleRecords EMPTY = new ChronicleRecords(0.0, 0.0, 0);

    public ChronicleRecords {
        strongestHit = sanitize(strongestHit);
        longestShot = sanitize(longestShot);
        // Negative streaks clamp to zero, so every field of a record is never below zero.
        longestStreak = Math.max(0, longestStreak);
    }

    /** Nothing has been recorded yet. */
    public boolean isEmpty() {
        return strongestHit <= 0.0 && longestShot <= 0.0 && longestStreak <= 0;
    }

    /**
     * This feat folded into the maxima - a new record when something was beaten, the same instance
     * when it was not, so callers can detect no-ops by identity. Non-finite feats are ignored
     * rather than poisoning the record.
     */
    public ChronicleRecords withFeat(double hitDamage, double shotDistance, int streak) {
        double hit = Math.max(this.strongestHit, sanitize(hitDamage));
        double shot = Math.max(this.longestShot, sanitize(shotDistance));
        // The streak is not sanitized here, but a negative one cannot win against a stored value
        // that is at least zero.
        int bestStreak = Math.max(this.longestStreak, streak);
        // Comparison uses the sanitized values, so withFeat(NaN, -3.0, 0) on any record returns
        // this.
        if (hit == this.strongestHit && shot == this.longestShot && bestStreak == this.longestStreak) {
            return this;
        }
        return new ChronicleRecords(hit, shot, bestStreak);
    }

    private static double sanitize(double value) {
        // NaN, infinities, negatives and zero all become 0.0.
        return Double.isFinite(value) && value > 0.0 ? value : 0.0;
    }
}
