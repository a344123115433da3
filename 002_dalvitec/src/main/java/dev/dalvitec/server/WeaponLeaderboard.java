/*
 * Keeps persistent server data that ranks weapons by total XP and then by kills. record turns a
 * weapon's progress and chronicle into an Entry stored under the weapon's instance id, replacing
 * any older snapshot and trimming the weakest entry when over capacity. forget drops an entry, and
 * top returns a sorted view. Each mutation marks the data as changed.
 */
package dev.dalvitec.server;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.dalvitec.core.chronicle.WeaponChronicle;
import dev.dalvitec.core.model.WeaponProgress;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_10741;
import net.minecraft.class_1799;
import net.minecraft.class_18;
import net.minecraft.class_3222;
import net.minecraft.class_4284;
import net.minecraft.class_4844;
import net.minecraft.server.MinecraftServer;

/**
 * Server-wide weapon ledger.
 * Weapons are identified by their persistent instance id; the map is
 * bounded to the strongest CAPACITY entries.
 */
public final class WeaponLeaderboard extends class_18 {
	public record Entry(UUID weaponId, String weaponName, String owner, int level, long totalXp, long kills) {
	}

	private static final String DATA_ID = "dalvitec_leaderboard";
	private static final int CAPACITY = 100;
	/**
	 * Sorts by descending total XP, then by descending kills; weapons tied on both have no fixed
	 * order between them.
	 */
	private static final Comparator<Entry> STRONGEST_FIRST = Comparator
		.comparingLong(Entry::totalXp).reversed()
		.thenComparing(Comparator.comparingLong(Entry::kills).reversed());
	/**
	 * When loading, missing fields fall back to defaults and negative numbers are clamped to 0.
	 */
	private static final Codec<Entry> ENTRY_CODEC = RecordCodecBuilder.create(instance -> instance.group(
		class_4844.field_25122.fieldOf("weapon").forGetter(Entry::weaponId),
		Codec.STRING.fieldOf("name").orElse("").forGetter(Entry::weaponName),
		Codec.STRING.fieldOf("owner").orElse("").forGetter(Entry::owner),
		Codec.INT.fieldOf("level").orElse(0).forGetter(Entry::level),
		Codec.LONG.fieldOf("total_xp").orElse(0L).forGetter(Entry::totalXp),
		Codec.LONG.fieldOf("kills").orElse(0L).forGetter(Entry::kills)
	).apply(instance, (weaponId, weaponName, owner, level, totalXp, kills) -> new Entry(
		weaponId, weaponName, owner, Math.max(0, level), Math.max(0, totalXp), Math.max(0, kills))));
	/**
	 * Saving writes a copy of the current values. Loading goes through of, which keeps the last
	 * entry for each weapon id and does not apply CAPACITY, so any extra loaded entries are
	 * trimmed only one per later put.
	 */
	private static final Codec<WeaponLeaderboard> CODEC = RecordCodecBuilder.create(instance -> instance.group(
		LenientCodecs.listOf(ENTRY_CODEC, "leaderboard entry").fieldOf("entries").orElse(List.of())
			.forGetter(leaderboard -> List.copyOf(leaderboard.entries.values()))
	).apply(instance, WeaponLeaderboard::of));
	private static final class_10741<WeaponLeaderboard> TYPE = new class_10741<>(
		DATA_ID, WeaponLeaderboard::new, CODEC, class_4284.field_45077);

	private final Map<UUID, Entry> entries = new HashMap<>();

	private WeaponLeaderboard() {
	}

	public static WeaponLeaderboard get(MinecraftServer server) {
		return server.method_30002().method_17983().method_17924(TYPE);
	}

	/**
	 * Each call overwrites the weapon's entry with its current level, total XP and kills, and
	 * stores the owner's profile name at that moment.
	 */
	public static void record(class_3222 owner, class_1799 weapon, WeaponProgress progress) {
		WeaponChronicle chronicle = ChronicleService.read(weapon);
		// Prefer the titled name; untitled weapons list under their item name.
		String name = chronicle.hasTitle() ? chronicle.title() : weapon.method_7964().getString();
		get(owner.method_51469().method_8503()).put(new Entry(progress.instanceId(), name, owner.method_7334().name(),
			progress.level(), progress.totalXp(), progress.totalKills()));
	}

	public static void forget(MinecraftServer server, UUID weaponId) {
		var leaderboard = get(server);
		// Marks the data changed only when an entry was actually removed.
		if (leaderboard.entries.remove(weaponId) != null) {
			leaderboard.method_80();
		}
	}

	/** Strongest first. */
	public List<Entry> top(int limit) {
		// A negative limit is treated as 0 and yields an empty list.
		return entries.values().stream()
			.sorted(STRONGEST_FIRST)
			.limit(Math.max(0, limit))
			.toList();
	}

	private void put(Entry entry) {
		entries.put(entry.weaponId(), entry);
		if (entries.size() > CAPACITY) {
			// The max under STRONGEST_FIRST is the entry that sorts last: the lowest total XP,
			// with fewest kills breaking ties. With 101 entries that one is removed, and it can be
			// the entry just added.
			entries.values().stream().max(STRONGEST_FIRST)
				.ifPresent(weakest -> entries.remove(weakest.weaponId()));
		}
		method_80();
	}

	private static WeaponLeaderboard of(List<Entry> loaded) {
		var leaderboard = new WeaponLeaderboard();
		for (Entry entry : loaded) {
			leaderboard.entries.put(entry.weaponId(), entry);
		}
		return leaderboard;
	}
}
