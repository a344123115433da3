/*
 * Keeps a world-saved ranking of weapons, at most CAPACITY entries keyed by weapon instance id,
 * stored in the overworld's data storage. The static record and forget resolve the instance
 * through get; put evicts the lowest-ranked entry on overflow, and top returns a sorted view. Each
 * change calls setDirty so the storage writes it back through save.
 */
package dev.dalvitec.server;

import dev.dalvitec.core.chronicle.WeaponChronicle;
import dev.dalvitec.core.model.WeaponProgress;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

/** Bounded, saved weapon ranking. */
public final class WeaponLeaderboard extends SavedData {
	private static final String DATA_ID = "dalvitec_leaderboard";
	private static final int CAPACITY = 100;
	/**
	 * Orders by total XP descending, then kills descending, so the first element ranks highest and
	 * max() under this order is the weakest entry.
	 */
	private static final Comparator<Entry> STRONGEST_FIRST = Comparator
			.comparingLong(Entry::totalXp)
			.reversed()
			.thenComparing(Comparator.comparingLong(Entry::kills).reversed());
	private final Map<UUID, Entry> entries = new HashMap<>();

	public record Entry(
			UUID weaponId,
			String weaponName,
			String owner,
			int level,
			long totalXp,
			long kills) {
	}

	private WeaponLeaderboard() {
	}

	public static WeaponLeaderboard get(MinecraftServer server) {
		// Loads or creates the instance once and returns that same one afterwards; the null third
		// argument supplies no data-fixer type.
		return server.overworld().getDataStorage().computeIfAbsent(new Factory<>(
				WeaponLeaderboard::new, WeaponLeaderboard::load, null), DATA_ID);
	}

	/** Records or updates a weapon's entry under its current holder. */
	public static void record(ServerPlayer owner, ItemStack weapon, WeaponProgress progress) {
		WeaponChronicle chronicle = ChronicleService.read(weapon);
		// A chronicle title takes precedence over the hover name, and the owner is the current
		// holder's profile name, so a weapon that changes hands shows its latest holder.
		String name = chronicle.hasTitle()
				? chronicle.title()
				: weapon.getHoverName().getString();
		get(owner.server).put(new Entry(
				progress.instanceId(),
				name,
				owner.getGameProfile().getName(),
				progress.level(),
				progress.totalXp(),
				progress.totalKills()));
	}

	/** Removes a weapon's entry, if present. */
	public static void forget(MinecraftServer server, UUID weaponId) {
		WeaponLeaderboard leaderboard = get(server);
		if (leaderboard.entries.remove(weaponId) != null) {
			leaderboard.setDirty();
		}
	}

	/** Immutable ranked snapshot of at most {@code limit} entries. */
	public List<Entry> top(int limit) {
		// Negative limits clamp to zero and give an empty list; entries tied on both XP and kills
		// have no defined order, since they come from a HashMap.
		return entries.values().stream()
				.sorted(STRONGEST_FIRST)
				.limit(Math.max(0, limit))
				.toList();
	}

	private void put(Entry entry) {
		entries.put(entry.weaponId(), entry);
		// One eviction per insert keeps the size at CAPACITY; the new entry can be the one
		// removed, e.g. a 101st weapon with less XP than all 100 others.
		if (entries.size() > CAPACITY) {
			entries.values().stream()
					.max(STRONGEST_FIRST)
					.ifPresent(weakest -> entries.remove(weakest.weaponId()));
		}
		setDirty();
	}

	private static WeaponLeaderboard load(CompoundTag tag, HolderLookup.Provider registries) {
		WeaponLeaderboard leaderboard = new WeaponLeaderboard();
		ListTag list = tag.getList("entries", Tag.TAG_COMPOUND);
		for (int index = 0; index < list.size(); index++) {
			CompoundTag entry = list.getCompound(index);
			// Entries without a weapon UUID are skipped and negative numbers are clamped to zero;
			// load itself applies no capacity limit.
			if (!entry.hasUUID("weapon")) {
				continue;
			}
			Entry parsed = new Entry(
					entry.getUUID("weapon"),
					entry.getString("name"),
					entry.getString("owner"),
					Math.max(0, entry.getInt("level")),
					Math.max(0L, entry.getLong("total_xp")),
					Math.max(0L, entry.getLong("kills")));
			leaderboard.entries.put(parsed.weaponId(), parsed);
		}
		return leaderboard;
	}

	@Override
	public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
		ListTag list = new ListTag();
		for (Entry entry : entries.values()) {
			CompoundTag saved = new CompoundTag();
			saved.putUUID("weapon", entry.weaponId());
			saved.putString("name", entry.weaponName());
			saved.putString("owner", entry.owner());
			saved.putInt("level", entry.level());
			saved.putLong("total_xp", entry.totalXp());
			saved.putLong("kills", entry.kills());
			list.add(saved);
		}
		tag.put("entries", list);
		return tag;
	}
}
