/*
 * Registers the seven mod payloads under protocol version "10" and routes each one to its handler.
 * The four server-to-client handlers forward to ClientPayloadHandler only on the physical client.
 * The three client-to-server handlers act only when the sender is a ServerPlayer. In the settings
 * flow, a request is answered with a snapshot reply. An update goes through ServerSettingsService:
 * on success every online player gets a fresh snapshot, and on rejection only the sender gets the
 * current one back.
 */
package dev.dalvitec.network;

import dev.dalvitec.client.ClientPayloadHandler;
import dev.dalvitec.server.ChatShareService;
import dev.dalvitec.server.ServerSettingsService;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class NetworkHandler {
    private NetworkHandler() {
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        // Both sides register this version string; any change to a payload's wire format should
        // come with a new value.
        PayloadRegistrar registrar = event.registrar("10");
        registrar
                .playToClient(ServerSettingsPayload.TYPE, ServerSettingsPayload.STREAM_CODEC, NetworkHandler::handleServerSettings)
                .playToClient(LevelUpSealPayload.TYPE, LevelUpSealPayload.STREAM_CODEC, NetworkHandler::handleLevelUpSeal)
                .playToClient(KillXpPayload.TYPE, KillXpPayload.STREAM_CODEC, NetworkHandler::handleKillXp)
                .playToClient(
                        LowDurabilityWarningPayload.TYPE,
                        LowDurabilityWarningPayload.STREAM_CODEC,
                        NetworkHandler::handleLowDurabilityWarning)
                .playToServer(
                        RequestServerSettingsPayload.TYPE,
                        RequestServerSettingsPayload.STREAM_CODEC,
                        NetworkHandler::handleServerSettingsRequest)
                .playToServer(
                        UpdateServerSettingsPayload.TYPE,
                        UpdateServerSettingsPayload.STREAM_CODEC,
                        NetworkHandler::handleServerSettingsUpdate)
                .playToServer(ShareItemPayload.TYPE, ShareItemPayload.STREAM_CODEC, NetworkHandler::handleShareItem);
    }

    private static void handleServerSettings(ServerSettingsPayload payload, IPayloadContext context) {
        // The dist check keeps a dedicated server from calling into ClientPayloadHandler. The same
        // guard repeats in the three handlers below.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ClientPayloadHandler.handleServerSettings(payload);
        }
    }

    private static void handleLevelUpSeal(LevelUpSealPayload payload, IPayloadContext context) {
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ClientPayloadHandler.handleLevelUpSeal(payload);
        }
    }

    private static void handleKillXp(KillXpPayload payload, IPayloadContext context) {
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ClientPayloadHandler.handleKillXp(payload);
        }
    }

    private static void handleLowDurabilityWarning(
            LowDurabilityWarningPayload payload, IPayloadContext context) {
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ClientPayloadHandler.handleLowDurabilityWarning(payload);
        }
    }

    private static void handleServerSettingsRequest(
            RequestServerSettingsPayload payload, IPayloadContext context) {
        // context.player() is the sender, and reply sends the snapshot back on that same
        // connection.
        if (context.player() instanceof ServerPlayer player) {
            context.reply(ServerSettingsService.snapshot(player));
        }
    }

    private static void handleServerSettingsUpdate(UpdateServerSettingsPayload payload, IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer player)) {
            return;
        }
        // apply returns null on success. Otherwise it returns a key suffix, which forms a
        // translation key such as message.dalvitec.settings_rejected.<suffix> shown in the action
        // bar.
        String rejection = ServerSettingsService.apply(player, payload.changes());
        if (rejection != null) {
            // Resend the current settings so the client drops the rejected changes.
            player.displayClientMessage(
                    Component.translatable("message.dalvitec.settings_rejected." + rejection),
                    true);
            sendServerSettings(player);
            return;
        }
        // Every online player, the sender included, receives a snapshot built for them; only then
        // is the success message shown.
        broadcastServerSettings(player.server);
        player.displayClientMessage(
                Component.translatable("message.dalvitec.settings_saved"), true);
    }

    private static void handleShareItem(ShareItemPayload payload, IPayloadContext context) {
        if (context.player() instanceof ServerPlayer player) {
            // The container id and menu slot reach ChatShareService exactly as the client sent
            // them.
            ChatShareService.share(player, payload.containerId(), payload.menuSlot());
        }
    }

    public static void sendServerSettings(ServerPlayer player) {
        // snapshot takes the recipient as its argument, so each player gets a payload built for
        // them.
        PacketDistributor.sendToPlayer(player, ServerSettingsService.snapshot(player));
    }

    public static void broadcastServerSettings(MinecraftServer server) {
        // With no players online, nothing is sent.
        List<ServerPlayer> players = server.getPlayerList().getPlayers();
        for (ServerPlayer player : players) {
            sendServerSettings(player);
        }
    }
}
