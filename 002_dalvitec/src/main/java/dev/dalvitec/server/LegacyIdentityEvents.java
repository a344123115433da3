package dev.dalvitec.server;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

/**
 * Refreshes the Legacy identity of a player's inventory whenever they log in, so the mark stays
 * correct across sessions.
 */
public final class LegacyIdentityEvents {
    private LegacyIdentityEvents() {
    }

    public static void register() {
        // Runs on every join, not once per player, so each session starts with a refreshed mark.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                LegacyIdentityService.refreshInventory(handler.method_32311()));
    }
}
