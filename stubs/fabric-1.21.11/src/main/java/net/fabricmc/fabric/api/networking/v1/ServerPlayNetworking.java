// Stand-in for Fabric API's ServerPlayNetworking: plain; payloads go through their codecs to the client in this JVM when it plays the player.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type,
            PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    public static boolean canSend(class_3222 player, class_8710.class_9154<?> type) {
        // The player is ignored and any client receiver counts, unlike Fabric, which asks whether
        // that player's client registered the type.
        return ClientPlayNetworking.hasReceiver(type);
    }

    /** Sends a payload to the player: recorded on its connection, and handed to the client's receiver when this JVM's client plays that player. */
    public static void send(class_3222 player, class_8710 payload) {
        class_8710 received = PayloadTypeRegistry.playS2C().loopBack(payload);
        player.field_13987.sent.add(received);
        class_746 client = class_310.method_1551().field_1724;
        if (client != null && client.method_5667().equals(player.method_5667())) {
            ClientPlayNetworking.receive(received);
        }
    }

    /** A payload from the client of this player arrives. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(class_3222 player, T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479().comp_2242());
        if (handler == null) {
            return;
        }
        MinecraftServer server = player.method_51469().method_8503();
        handler.receive(payload, new Context() {
            @Override
            public MinecraftServer server() {
                return server;
            }

            @Override
            public class_3222 player() {
                return player;
            }

            @Override
            public PacketSender responseSender() {
                return response -> send(player, response);
            }
        });
    }

    public static boolean hasReceiver(class_8710.class_9154<?> type) {
        return RECEIVERS.containsKey(type.comp_2242());
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        MinecraftServer server();

        class_3222 player();

        PacketSender responseSender();
    }
}
