/*
 * Wires player join, respawn and disconnect to the mod's services. register must run only once,
 * because each call adds another full set of listeners. On join, server settings are sent to the
 * player before any soulbound items are restored.
 */
package dev.dalvitec.server;

import dev.dalvitec.network.NetworkHandler;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;

/** Sends server settings on login, restores soulbound items on login and respawn, and clears streaks on logout. */
public final class PlayerLifecycleEvents {
    private PlayerLifecycleEvents() {
    }

    public static void register() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            NetworkHandler.sendServerSettings(player);
            SoulboundService.restore(player);
        });
        // Restores onto newPlayer, the entity that exists after the respawn, rather than the one
        // that died.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> SoulboundService.restore(newPlayer));
        // Streaks are keyed by the value method_5667 returns, so dropping that key on logout keeps
        // a later session from continuing an old streak.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                KillStreakTracker.forget(handler.method_32311().method_5667()));
    }
}
