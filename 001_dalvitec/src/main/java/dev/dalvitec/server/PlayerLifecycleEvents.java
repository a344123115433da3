/*
 * Hooks player login, respawn and logout on the NeoForge event bus. Login sends the server
 * settings and restores soulbound items, respawn restores them again, and logout drops the
 * player's kill streak by UUID.
 */
package dev.dalvitec.server;

import dev.dalvitec.network.NetworkHandler;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/** Sends server settings on login, restores soulbound items on login and respawn, and clears streaks on logout. */
@EventBusSubscriber(modid = "dalvitec")
public final class PlayerLifecycleEvents {
    private PlayerLifecycleEvents() {
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server-side players are handled, so client-side player entities pass through
        // untouched.
        if (event.getEntity() instanceof ServerPlayer player) {
            NetworkHandler.sendServerSettings(player);
            SoulboundService.restore(player);
        }
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            SoulboundService.restore(player);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // There is no ServerPlayer check here, because forgetting is keyed purely by UUID.
        KillStreakTracker.forget(event.getEntity().getUUID());
    }
}
