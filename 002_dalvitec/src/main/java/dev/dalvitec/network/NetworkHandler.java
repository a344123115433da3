/*
 * Connects the mod's settings, level-up, kill XP and item-sharing traffic to Fabric networking.
 * register binds each payload TYPE to its stream codec, three for server-to-client and three for
 * client-to-server. It then installs server receivers that queue their work through
 * context.server().execute. Settings requests and updates are answered with per-player snapshots
 * from ServerSettingsService, sent through ModNetwork.sendToPlayer. A successful update is resent
 * to every player broadcastServerSettings iterates, and item shares go to ChatShareService.
 */
package dev.dalvitec.network;

import dev.dalvitec.platform.net.ModNetwork;
import dev.dalvitec.server.ChatShareService;
import dev.dalvitec.server.ServerSettingsService;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class NetworkHandler {
    private NetworkHandler() {
    }

    public static void register() {
        // Codecs are bound to their TYPE before the receivers below, which are keyed by the same
        // TYPE values.
        PayloadTypeRegistry.playS2C().register(ServerSettingsPayload.TYPE, ServerSettingsPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(LevelUpSealPayload.TYPE, LevelUpSealPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(KillXpPayload.TYPE, KillXpPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(RequestServerSettingsPayload.TYPE, RequestServerSettingsPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(UpdateServerSettingsPayload.TYPE, UpdateServerSettingsPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(ShareItemPayload.TYPE, ShareItemPayload.STREAM_CODEC);

        ServerPlayNetworking.registerGlobalReceiver(
                RequestServerSettingsPayload.TYPE, (payload, context) -> context.server().execute(() -> handleServerSettingsRequest(context.player())));
        ServerPlayNetworking.registerGlobalReceiver(
                UpdateServerSettingsPayload.TYPE, (payload, context) -> context.server().execute(() -> handleServerSettingsUpdate(context.player(), payload)));
        ServerPlayNetworking.registerGlobalReceiver(
                ShareItemPayload.TYPE, (payload, context) -> context.server().execute(() -> handleShareItem(context.player(), payload)));
    }

    /**
     * ClientNetworkHandler is package-private, so this is how code outside the package installs
     * the client receivers.
     */
    public static void registerClientReceivers() {
        ClientNetworkHandler.register();
    }

    private static void handleServerSettingsRequest(class_3222 player) {
        ModNetwork.sendToPlayer(player, ServerSettingsService.snapshot(player));
    }

    private static void handleServerSettingsUpdate(class_3222 player, UpdateServerSettingsPayload payload) {
        // apply returns null on success. Otherwise it returns a key that is appended to
        // message.dalvitec.settings_rejected. to choose the translated message shown to the
        // sender.
        String rejection = ServerSettingsService.apply(player, payload.changes());
        if (rejection != null) {
            player.method_7353(class_2561.method_43471(
                    "message.dalvitec.settings_rejected." + rejection), true);
            // After a rejection, only this player is resent the current snapshot, so their view
            // returns to the server's values instead of keeping the refused edits.
            sendServerSettings(player);
            return;
        }

        MinecraftServer server = player.method_51469().method_8503();
        // Settings are server-wide, so on success every player gets a fresh snapshot before the
        // sender sees the saved message.
        broadcastServerSettings(server);
        player.method_7353(class_2561.method_43471("message.dalvitec.settings_saved"), true);
    }

    private static void handleShareItem(class_3222 player, ShareItemPayload payload) {
        ChatShareService.share(player, payload.containerId(), payload.menuSlot());
    }

    public static void sendServerSettings(class_3222 player) {
        ModNetwork.sendToPlayer(player, ServerSettingsService.snapshot(player));
    }

    /**
     * snapshot is called once per player rather than built once and shared, because it takes the
     * recipient as an argument.
     */
    public static void broadcastServerSettings(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            sendServerSettings(player);
        }
    }
}
