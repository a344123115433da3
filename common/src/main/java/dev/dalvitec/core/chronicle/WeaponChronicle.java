package dev.dalvitec.core.chronicle;

import dev.dalvitec.core.model.LegacyTier;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Optional;

/**
 * A weapon's own story, written into its component: who bears it (set on first claim), its title,
 * how many of each foe it has slain, and the milestones it earned. Deeds are recorded against the
 * weapon itself, never the bearer.
 */
public record WeaponChronicle(String bearer, String title, Map<String, Integer> foeTally, List<ChronicleEntry> entries, ChronicleRecords records) {
    /** Distinct foes tracked per weapon; the bound keeps the persisted component small. */
    public static final int MAX_TRACKED_FOES = 16;
    /** Storage cap on the timeline. */
    public static final int MAX_ENTRIES = 24;
    /** Bound for a bearer name. */
    public static final int MAX_BEARER_LENGTH = 32;
    /**
     * Bound for a title; sanitizeTitle cuts to it.
     */
    public static final int MAX_TITLE_LENGTH = 32;
    public static final WeaponChronicle EMPTY = new WeaponChronicle("", "", Map.of(), List.of(), ChronicleRecords.EMPTY);
    /**
     * Highest count first, then foe id ascending, so equal counts always sort the same way.
     */
    private static final Comparator<Entry<String, Integer>> MOST_FACED_FIRST = Entry.<String, Integer>comparingByValue()
            .reversed()
            .thenComparing(Entry.comparingByKey());

    /**
     * Nulls become empty values. Every bound is checked here, so each with* method trims its data
     * before constructing, or it throws.
     */
    public WeaponChronicle {
        bearer = bearer == null ? "" : bearer;
        title = title == null ? "" : title;
        foeTally = Map.copyOf(foeTally);
        entries = List.copyOf(entries);
        records = records == null ? ChronicleRecords.EMPTY : records;
        if (bearer.length() > MAX_BEARER_LENGTH || title.length() > MAX_TITLE_LENGTH || foeTally.size() > MAX_TRACKED_FOES
                || entries.size() > MAX_ENTRIES) {
            throw new IllegalArgumentException("Weapon chronicle exceeds its storage bounds");
        }
        if (foeTally.values().stream().anyMatch(count -> count == null || count <= 0)) {
            throw new IllegalArgumentException("Foe tallies must be positive");
        }
    }

    /**
     * Strips section-sign colour codes, removes control characters, collapses whitespace and
     * bounds the result to {@link #MAX_TITLE_LENGTH}.
     */
    public static String sanitizeTitle(String raw) {
        if (raw == null) {
            return "";
        }
        // "§.?" drops the sign and the character after it. Control characters, tabs and newlines
        // included, are removed before whitespace collapses, so "§cDawn\tBreaker" becomes
        // "DawnBreaker".
        String cleaned = raw.replaceAll("§.?", "")
                .replaceAll("\\p{Cntrl}", "")
                .replaceAll("\\s+", " ")
                .strip();
        // The cut may leave a trailing space, which is stripped again, so the result can be
        // shorter than 32.
        return cleaned.length() > MAX_TITLE_LENGTH ? cleaned.substring(0, MAX_TITLE_LENGTH).strip() : cleaned;
    }

    public boolean isEmpty() {
        return this.bearer.isEmpty() && this.title.isEmpty() && this.foeTally.isEmpty() && this.entries.isEmpty()
                && this.records.isEmpty();
    }

    public boolean hasTitle() {
        return !this.title.isEmpty();
    }

    /** Kills tallied against one foe; zero when the foe is not tracked. */
    public int killsOf(String foeId) {
        return this.foeTally.getOrDefault(foeId, 0);
    }

    /**
     * The mastery tier the chronicle records against one foe - the highest mark ever earned. Used
     * by eviction: tally room belongs to the foes still climbing toward a mark, not to marks
     * already recorded in the story.
     */
    public int recordedMasteryTier(String foeId) {
        return this.entries.stream()
                .filter(entry -> entry.kind() == ChronicleEntry.Kind.MASTERY && entry.subject().equals(foeId))
                .mapToInt(ChronicleEntry::detail)
                .max()
                .orElse(0);
    }

    /** The weapon's most faced foes, most faced first - deterministic even on equal counts. */
    public List<Entry<String, Integer>> favoredFoes(int limit) {
        // A negative limit is treated as 0.
        return this.foeTally.entrySet().stream().sorted(MOST_FACED_FIRST).limit(Math.max(0, limit)).toList();
    }

    /** Earliest recorded entry of a kind - the moment a deed first happened. */
    public Optional<ChronicleEntry> first(ChronicleEntry.Kind kind) {
        return this.entries.stream().filter(entry -> entry.kind() == kind).findFirst();
    }

    /** Establishes the bearer on first claim; later claims leave the original bearer standing. */
    public WeaponChronicle withBearer(String playerName) {
        // The first claim wins; null or blank names never claim.
        if (!this.bearer.isEmpty() || playerName == null || playerName.isBlank()) {
            return this;
        }
        String trimmed = playerName.strip();
        String bounded = trimmed.length() > MAX_BEARER_LENGTH ? trimmed.substring(0, MAX_BEARER_LENGTH) : trimmed;
        return new WeaponChronicle(bounded, this.title, this.foeTally, this.entries, this.records);
    }

    /**
     * Installs the sword's personal bests, returning the same instance when nothing changed so
     * callers can detect the no-op.
     */
    public WeaponChronicle withRecords(ChronicleRecords updated) {
        // Returning this lets callers detect a no-op by identity.
        return updated == null || updated.equals(this.records) ? this
                : new WeaponChronicle(this.bearer, this.title, this.foeTally, this.entries, updated);
    }

    /**
     * Names (or re-names) the blade: one title entry kept in the story, replacing any earlier one
     * so the chronicle never hoards names.
     */
    public WeaponChronicle withTitle(String newTitle, long day) {
        String sanitized = sanitizeTitle(newTitle);
        if (sanitized.isEmpty()) {
            throw new IllegalArgumentException("A title needs at least one visible character");
        }
        List<ChronicleEntry> newEntries = new ArrayList<>(this.entries);
        // Only one TITLED entry is ever kept. The day is clamped to non-negative.
        newEntries.removeIf(entry -> entry.kind() == ChronicleEntry.Kind.TITLED);
        newEntries.add(new ChronicleEntry(ChronicleEntry.Kind.TITLED, "", 0, Math.max(0L, day)));
        // Adding may push the timeline past MAX_ENTRIES, so it is trimmed before construction.
        trimOldestMastery(newEntries);
        return new WeaponChronicle(this.bearer, sanitized, this.foeTally, newEntries, this.records);
    }

    /** Counts a kill against a foe; the weapon's first kill also opens the story. */
    public KillOutcome recordKill(String foeId, long day, FoeMastery mastery) {
        Objects.requireNonNull(foeId, "foeId");
        List<ChronicleEntry> newEntries = new ArrayList<>(this.entries);
        // FIRST_KILL is written once, even when the foe itself cannot be tallied.
        if (newEntries.stream().noneMatch(entry -> entry.kind() == ChronicleEntry.Kind.FIRST_KILL)) {
            newEntries.add(new ChronicleEntry(ChronicleEntry.Kind.FIRST_KILL, foeId, 0, Math.max(0L, day)));
        }
        return tally(foeId, day, mastery, newEntries);
    }

    /** Counts against a foe like a kill, but never records a first kill. */
    public KillOutcome recordHit(String foeId, long day, FoeMastery mastery) {
        Objects.requireNonNull(foeId, "foeId");
        return tally(foeId, day, mastery, new ArrayList<>(this.entries));
    }

    /** Prestige rises are moments worth keeping: once, per rise, the first time each is reached. */
    public WeaponChronicle recordIdentity(LegacyTier tier, long day) {
        ChronicleEntry.Kind kind = switch (Objects.requireNonNull(tier, "tier")) {
            case RELIC -> ChronicleEntry.Kind.RELIC;
            case LEGACY -> ChronicleEntry.Kind.LEGACY;
            case NONE -> null;
        };
        if (kind == null || first(kind).isPresent()) {
            return this;
        }
        List<ChronicleEntry> newEntries = new ArrayList<>(this.entries);
        newEntries.add(new ChronicleEntry(kind, "", 0, Math.max(0L, day)));
        trimOldestMastery(newEntries);
        return new WeaponChronicle(this.bearer, this.title, this.foeTally, newEntries, this.records);
    }

    private KillOutcome tally(String foeId, long day, FoeMastery mastery, List<ChronicleEntry> newEntries) {
        Objects.requireNonNull(mastery, "mastery");
        Map<String, Integer> newTally = new HashMap<>(this.foeTally);
        int previous = killsOf(foeId);
        // makeRoom runs only for a new foe and may evict another foe from newTally. If no room is
        // found, the kill is not counted and reachedTier stays 0.
        boolean tracked = newTally.containsKey(foeId) || makeRoom(newTally, mastery);
        int reachedTier = 0;
        if (tracked) {
            // Saturates at Integer.MAX_VALUE instead of wrapping negative, which the constructor
            // would reject.
            int count = previous == Integer.MAX_VALUE ? previous : previous + 1;
            newTally.put(foeId, count);
            int tier = mastery.tierFor(count);
            // Only crossing a threshold writes an entry, and it replaces the foe's earlier MASTERY
            // entry, so each foe has at most one.
            if (tier > mastery.tierFor(previous)) {
                reachedTier = tier;
                newEntries.removeIf(entry -> entry.kind() == ChronicleEntry.Kind.MASTERY && entry.subject().equals(foeId));
                newEntries.add(new ChronicleEntry(ChronicleEntry.Kind.MASTERY, foeId, tier, Math.max(0L, day)));
            }
        }
        trimOldestMastery(newEntries);
        return new KillOutcome(new WeaponChronicle(this.bearer, this.title, newTally, newEntries, this.records), reachedTier);
    }

    /** Evicts the least-faced foe below its mastery threshold; fails only when everyone counts. */
    private boolean makeRoom(Map<String, Integer> tally, FoeMastery mastery) {
        if (tally.size() < MAX_TRACKED_FOES) {
            return true;
        }
        // Only foes below their first threshold and with no recorded mark may go. The lowest count
        // goes first, then the foe id ascending.
        Optional<String> evictable = tally.entrySet().stream()
                .filter(entry -> mastery.tierFor(entry.getValue()) == 0 && recordedMasteryTier(entry.getKey()) == 0)
                .min(Entry.<String, Integer>comparingByValue().thenComparing(Entry.comparingByKey()))
                .map(Entry::getKey);
        evictable.ifPresent(tally::remove);
        return evictable.isPresent();
    }

    /** Drops the oldest mastery entry (or the oldest entry when none) until the timeline fits. */
    private static void trimOldestMastery(List<ChronicleEntry> entries) {
        while (entries.size() > MAX_ENTRIES) {
            // Mastery entries go first, oldest first, so titles, first kill and prestige entries
            // survive while any mastery entry is left; otherwise the entry at index 0 goes.
            int oldestMastery = -1;
            for (int index = 0; index < entries.size(); index++) {
                if (entries.get(index).kind() == ChronicleEntry.Kind.MASTERY) {
                    oldestMastery = index;
                    break;
                }
            }
            entries.remove(oldestMastery >= 0 ? oldestMastery : 0);
        }
    }

    /** The updated story plus the mastery tier this kill reached for the victim (0 = none). */
    public record KillOutcome(WeaponChronicle chronicle, int reachedTier) {
    }
}
