package dev.dalvitec.core.chronicle;

import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

/**
 * One notable event in a weapon's life story, recorded in the weapon's own data.
 *
 * <p>The {@code subject} is a resource id or empty; every kind uses it differently, and
 * {@link Kind#TITLED} needs none at all. {@code detail} carries a per-kind annotation - the reached
 * mastery <em>tier</em> for {@link Kind#MASTERY}, zero for every other kind; quantities that
 * describe the whole weapon rather than an event (its strongest blow, its peak streak) are kept in
 * {@link ChronicleRecords} rather than in the capped timeline.
 */
public record ChronicleEntry(Kind kind, String subject, int detail, long day) {
    /** The kinds of notable deeds a weapon remembers. */
    public enum Kind {
        /** The hero's first kill with the blade. */
        FIRST_KILL,
        /** Detail: the mastery tier reached. */
        MASTERY,
        /** The sword rose to Relic. */
        RELIC,
        /** The sword broke the ceiling to Legacy. */
        LEGACY,
        /** The blade earned a bearer-given title. */
        TITLED;

        /**
         * Locale.ROOT keeps the stored name fixed whatever the default locale, so it always reads
         * back through fromSerializedName.
         */
        public String serializedName() {
            return name().toLowerCase(Locale.ROOT);
        }

        /** Strict: a null or unknown name yields empty rather than being recast as another kind. */
        public static Optional<Kind> fromSerializedName(String value) {
            if (value == null) {
                return Optional.empty();
            }
            try {
                // Any letter case is accepted, since the name is upper-cased before the lookup;
                // lower-case names from serializedName map back to their kind.
                return Optional.of(Kind.valueOf(value.toUpperCase(Locale.ROOT)));
            } catch (IllegalArgumentException invalid) {
                return Optional.empty();
            }
        }
    }

    public ChronicleEntry {
        Objects.requireNonNull(kind, "kind");
        // A null subject is stored as empty, so readers of subject never get null.
        subject = subject == null ? "" : subject;
        // Zero is allowed for both; only negatives are rejected, which also keeps detail zero for
        // kinds other than MASTERY valid.
        if (detail < 0 || day < 0L) {
            throw new IllegalArgumentException("Chronicle entry contains a negative value");
        }
    }
}
