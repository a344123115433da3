/*
 * Serializes WeaponChronicle through a stored form in which entries become RawEntry records
 * holding their kind as a string. Every decode passes through sanitize, which caps the bearer
 * length, cleans the title, keeps the positive foe counts ordered by count up to MAX_TRACKED_FOES,
 * and keeps at most MAX_ENTRIES entries of known kinds. Encoding reads the chronicle's fields
 * directly, so these limits apply only when data is read back.
 */
package dev.dalvitec.integration;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.dalvitec.core.chronicle.ChronicleEntry;
import dev.dalvitec.core.chronicle.ChronicleRecords;
import dev.dalvitec.core.chronicle.WeaponChronicle;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Codecs for weapon history. Decoding trims the bearer, foe tally and entries to bounded sizes and drops
 * unknown entry kinds.
 */
public final class WeaponChronicleCodecs {
    /**
     * Only kind is required. A missing subject, detail or day decodes to an empty string, 0 or 0L.
     */
    private static final Codec<RawEntry> RAW_ENTRY_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("kind").forGetter(RawEntry::kind),
            Codec.STRING.optionalFieldOf("subject", "").forGetter(RawEntry::subject),
            Codec.INT.optionalFieldOf("detail", 0).forGetter(RawEntry::detail),
            Codec.LONG.optionalFieldOf("day", 0L).forGetter(RawEntry::day)
    ).apply(instance, RawEntry::new));

    /**
     * Every field defaults to zero, so a missing records object becomes ChronicleRecords.EMPTY and
     * a partial one is filled with zeros.
     */
    private static final Codec<ChronicleRecords> RECORDS_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.DOUBLE.optionalFieldOf("strongest_hit", 0.0D).forGetter(ChronicleRecords::strongestHit),
            Codec.DOUBLE.optionalFieldOf("longest_shot", 0.0D).forGetter(ChronicleRecords::longestShot),
            Codec.INT.optionalFieldOf("longest_streak", 0).forGetter(ChronicleRecords::longestStreak)
    ).apply(instance, ChronicleRecords::new));

    /**
     * The apply step passes the fields in group order, so that order must match the parameter
     * order of sanitize.
     */
    private static final Codec<WeaponChronicle> STORED_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.optionalFieldOf("bearer", "").forGetter(WeaponChronicle::bearer),
            Codec.STRING.optionalFieldOf("title", "").forGetter(WeaponChronicle::title),
            Codec.unboundedMap(Codec.STRING, Codec.INT).optionalFieldOf("foes", Map.of()).forGetter(WeaponChronicle::foeTally),
            RAW_ENTRY_CODEC.listOf().optionalFieldOf("entries", List.of())
                    .forGetter(chronicle -> chronicle.entries().stream().map(RawEntry::of).toList()),
            RECORDS_CODEC.optionalFieldOf("records", ChronicleRecords.EMPTY).forGetter(WeaponChronicle::records)
    ).apply(instance, WeaponChronicleCodecs::sanitize));

    public static final Codec<WeaponChronicle> CODEC = STORED_CODEC;

    private WeaponChronicleCodecs() {
    }

    private static WeaponChronicle sanitize(
            String bearer,
            String title,
            Map<String, Integer> foes,
            List<RawEntry> rawEntries,
            ChronicleRecords records
    ) {
        // Truncation counts UTF-16 chars, not visible characters.
        String safeBearer = bearer.length() > WeaponChronicle.MAX_BEARER_LENGTH
                ? bearer.substring(0, WeaponChronicle.MAX_BEARER_LENGTH)
                : bearer;
        String safeTitle = WeaponChronicle.sanitizeTitle(title);
        Map<String, Integer> safeFoes = new LinkedHashMap<>();
        // Example with a limit of 2: the foes zombie=5, skeleton=0 and spider=9 become spider=9
        // then zombie=5, because the zero count is dropped and LinkedHashMap keeps the sorted
        // order.
        foes.entrySet().stream()
                .filter(entry -> entry.getKey() != null && entry.getValue() != null && entry.getValue() > 0)
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .limit(WeaponChronicle.MAX_TRACKED_FOES)
                .forEach(entry -> safeFoes.put(entry.getKey(), entry.getValue()));
        // Unknown kinds are removed before the limit is applied, so the cap counts only valid
        // entries, keeping the earliest and dropping later ones.
        List<ChronicleEntry> safeEntries = rawEntries.stream()
                .map(RawEntry::toEntry)
                .flatMap(Optional::stream)
                .limit(WeaponChronicle.MAX_ENTRIES)
                .toList();
        return new WeaponChronicle(safeBearer, safeTitle, safeFoes, safeEntries, records);
    }

    private record RawEntry(String kind, String subject, int detail, long day) {
        /**
         * Writes the kind's serialized name so that fromSerializedName can map it back on decode.
         */
        static RawEntry of(ChronicleEntry entry) {
            return new RawEntry(entry.kind().serializedName(), entry.subject(), entry.detail(), entry.day());
        }

        Optional<ChronicleEntry> toEntry() {
            // An unrecognized kind yields an empty Optional. Negative detail and day values are
            // clamped to 0, and the subject is kept as given.
            return ChronicleEntry.Kind.fromSerializedName(kind)
                    .map(parsed -> new ChronicleEntry(parsed, subject, Math.max(0, detail), Math.max(0L, day)));
        }
    }
}
