/*
 * Persistent server data that holds each player's stashed items as slot and stack pairs keyed by
 * UUID. Callers fetch the single instance with get, append with add and claim everything with
 * take, and each change marks the data as changed. Decoding goes through a codec built per data
 * version by codecFor. Saving drops empty stacks, and loading drops players left with no items.
 */
package dev.dalvitec.server;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_10741;
import net.minecraft.class_1799;
import net.minecraft.class_18;
import net.minecraft.class_4284;
import net.minecraft.class_4844;
import net.minecraft.server.MinecraftServer;

public final class SoulboundStash extends class_18 {
	public record Entry(int slot, class_1799 stack) {
	}

	private record PlayerStash(UUID id, List<Entry> items) {
	}

	private static final String DATA_ID = "dalvitec_soulbound";
	private static final int UNSTAMPED_DATA_VERSION = 3955;
	private static final Codec<SoulboundStash> CODEC =
		LenientCodecs.versioned(SoulboundStash::codecFor, UNSTAMPED_DATA_VERSION);
	private static final class_10741<SoulboundStash> TYPE = new class_10741<>(
		DATA_ID, SoulboundStash::new, CODEC, class_4284.field_45077);

	private final Map<UUID, List<Entry>> stash = new HashMap<>();

	private SoulboundStash() {
	}

	public static SoulboundStash get(MinecraftServer server) {
		return server.method_30002().method_17983().method_17924(TYPE);
	}

	public void add(UUID playerId, List<Entry> entries) {
		// Entries from several deaths before a take accumulate in one list for that player.
		stash.computeIfAbsent(playerId, ignored -> new ArrayList<>()).addAll(entries);
		method_80();
	}

	public List<Entry> take(UUID playerId) {
		// Removing the entry makes take one-shot: a second call returns an empty immutable list
		// and does not mark the data changed.
		var entries = stash.remove(playerId);
		if (entries == null) {
			return List.of();
		}
		method_80();
		return entries;
	}

	private static Codec<SoulboundStash> codecFor(int dataVersion) {
		// A missing slot reads as 0, and stacks are decoded with the version-aware LenientCodecs
		// item codec.
		var entryCodec = RecordCodecBuilder.<Entry>create(instance -> instance.group(
			Codec.INT.fieldOf("slot").orElse(0).forGetter(Entry::slot),
			LenientCodecs.itemStack(dataVersion).fieldOf("stack").forGetter(Entry::stack))
			.apply(instance, Entry::new));
		var playerCodec = RecordCodecBuilder.<PlayerStash>create(instance -> instance.group(
			class_4844.field_25122.fieldOf("id").forGetter(PlayerStash::id),
			LenientCodecs.listOf(entryCodec, "soulbound item").fieldOf("items").orElse(List.of())
				.forGetter(PlayerStash::items)).apply(instance, PlayerStash::new));
		return RecordCodecBuilder.create(instance -> instance.group(
			LenientCodecs.listOf(playerCodec, "soulbound player").fieldOf("players").orElse(List.of())
				.forGetter(SoulboundStash::playerStashes)).apply(instance, SoulboundStash::of));
	}

	private List<PlayerStash> playerStashes() {
		var players = new ArrayList<PlayerStash>(stash.size());
		// Empty stacks are filtered only on save. A player whose entries are all empty is
		// therefore written with an empty list and then skipped by of on load.
		stash.forEach((playerId, entries) -> players.add(new PlayerStash(playerId,
			entries.stream().filter(entry -> !entry.stack().method_7960()).toList())));
		return players;
	}

	private static SoulboundStash of(List<PlayerStash> loaded) {
		var data = new SoulboundStash();
		for (var player : loaded) {
			if (!player.items().isEmpty()) {
				// The list is copied into an ArrayList because the decoded list can be immutable
				// (List.of when items is absent), and add later appends to it.
				data.stash.put(player.id(), new ArrayList<>(player.items()));
			}
		}
		return data;
	}
}
