// Stand-in for NeoForge 21.1's PacketDistributor: sends between this JVM's server and client through the payloads' codecs.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    /** To the player's client; only this JVM's client has a connection, so payloads to other players are encoded and dropped. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        LocalPlayer client = Minecraft.getInstance().player;
        LocalPlayer receiver = client != null && client.getUUID().equals(player.getUUID()) ? client : null;
        NetworkRegistry.deliver(payload, true, receiver, PacketDistributor::sendToServer);
        for (CustomPacketPayload next : payloads) {
            NetworkRegistry.deliver(next, true, receiver, PacketDistributor::sendToServer);
        }
    }

    /** From this JVM's client to the server player it plays. */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        LocalPlayer client = Minecraft.getInstance().player;
        ServerPlayer sender = client == null ? null : client.serverPlayer();
        NetworkRegistry.deliver(payload, false, sender, answer -> sendToPlayer(sender, answer));
        for (CustomPacketPayload next : payloads) {
            NetworkRegistry.deliver(next, false, sender, answer -> sendToPlayer(sender, answer));
        }
    }
}
