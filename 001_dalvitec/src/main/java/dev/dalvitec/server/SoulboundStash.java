/*
 * World-saved store mapping a player UUID to the stacks kept through death, each with the
 * inventory slot it came from. Data lives in the overworld's data storage, so one instance is
 * shared by every dimension. add appends and take removes a player's whole list, and each of them
 * marks the data dirty so the change is written with the world. On disk it is a "players" list
 * whose compounds hold an "id" UUID and an "items" list of "slot" and "stack" entries.
 */
package dev.dalvitec.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Holds soulbound items of dead players, saved with the world, until they respawn.
 */
public final class SoulboundStash extends SavedData {
    private static final String DATA_ID = "dalvitec_soulbound";

    private final Map<UUID, List<Entry>> stash = new HashMap<>();

    /**
     * Slot is the inventory index the stack was taken from, used to put it back in the same place.
     */
    public record Entry(int slot, ItemStack stack) {
    }

    private SoulboundStash() {
    }

    /**
     * Loads the saved data on first access or creates it empty, then returns the same instance
     * held in the overworld's storage on later calls.
     */
    public static SoulboundStash get(final MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(
                new Factory<>(SoulboundStash::new, SoulboundStash::load, null),
                DATA_ID);
    }

    public void add(final UUID playerId, final List<Entry> entries) {
        // Appends rather than replacing, so items from a second death before respawn are kept
        // alongside the first.
        this.stash.computeIfAbsent(playerId, id -> new ArrayList<>()).addAll(entries);
        setDirty();
    }

    public List<Entry> take(final UUID playerId) {
        final List<Entry> entries = this.stash.remove(playerId);
        if (entries == null) {
            // An empty result for an unknown player leaves the data unmarked, since nothing
            // changed.
            return List.of();
        }
        setDirty();
        return entries;
    }

    private static SoulboundStash load(final CompoundTag tag, final HolderLookup.Provider registries) {
        final SoulboundStash data = new SoulboundStash();
        final ListTag players = tag.getList("players", Tag.TAG_COMPOUND);
        for (int index = 0; index < players.size(); index++) {
            final CompoundTag player = players.getCompound(index);
            // Player records without an id are skipped.
            if (!player.hasUUID("id")) {
                continue;
            }
            final List<Entry> entries = new ArrayList<>();
            final ListTag items = player.getList("items", Tag.TAG_COMPOUND);
            for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
                final CompoundTag item = items.getCompound(itemIndex);
                // Stacks that fail to parse, for example because they reference an item that is no
                // longer registered, are dropped silently.
                ItemStack.parse(registries, item.getCompound("stack"))
                        .ifPresent(stack -> entries.add(new Entry(item.getInt("slot"), stack)));
            }
            // Players left with no readable stacks are not restored into the map.
            if (!entries.isEmpty()) {
                data.stash.put(player.getUUID("id"), entries);
            }
        }
        return data;
    }

    @Override
    public CompoundTag save(final CompoundTag tag, final HolderLookup.Provider registries) {
        final ListTag players = new ListTag();
        this.stash.forEach((playerId, entries) -> {
            final CompoundTag player = new CompoundTag();
            player.putUUID("id", playerId);
            final ListTag items = new ListTag();
            for (final Entry entry : entries) {
                // Empty stacks are not written; a player holding only empty stacks is still saved
                // with an empty item list, which load then skips.
                if (entry.stack().isEmpty()) {
                    continue;
                }
                final CompoundTag item = new CompoundTag();
                item.putInt("slot", entry.slot());
                item.put("stack", entry.stack().save(registries));
                items.add(item);
            }
            player.put("items", items);
            players.add(player);
        });
        tag.put("players", players);
        return tag;
    }
}
