// Stand-in for NeoForge 21.1's NetworkRegistry: a payload goes through its StreamCodec into the receiving side's queue, handled on that side's next tick.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class NetworkRegistry {
    private static final Deque<Runnable> CLIENT_QUEUE = new ArrayDeque<>();
    private static final Deque<Runnable> SERVER_QUEUE = new ArrayDeque<>();

    private NetworkRegistry() {
    }

    public static void deliver(CustomPacketPayload payload, boolean toClient, Player receiver, Consumer<CustomPacketPayload> reply) {
        Map<?, PayloadRegistrar.Registration<?>> registrations = toClient ? PayloadRegistrar.TO_CLIENT : PayloadRegistrar.TO_SERVER;
        PayloadRegistrar.Registration<?> registration = registrations.get(payload.type().id());
        if (registration == null) {
            throw new IllegalStateException("No " + (toClient ? "clientbound" : "serverbound") + " payload registered as " + payload.type().id());
        }
        handle(registration, payload, receiver, reply, toClient ? CLIENT_QUEUE : SERVER_QUEUE);
    }

    /** Handles the payloads that had arrived for the client (or the server), as that side does at the start of its tick. */
    public static void handleQueued(boolean client) {
        Deque<Runnable> queue = client ? CLIENT_QUEUE : SERVER_QUEUE;
        // The size is read first, so payloads queued by these handlers wait for the next call.
        for (int count = queue.size(); count > 0; count--) {
            queue.poll().run();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void handle(PayloadRegistrar.Registration<T> registration, CustomPacketPayload payload, Player receiver,
                                   Consumer<CustomPacketPayload> reply, Deque<Runnable> queue) {
        // Round-trips the payload through its codec in memory, where NeoForge writes it to a
        // connection; a null receiver then drops it unhandled.
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buffer, (T) payload);
        T received = registration.codec().decode(buffer);
        if (receiver == null) {
            return;
        }
        queue.add(() -> registration.handler().handle(received, new IPayloadContext() {
            @Override
            public Player player() {
                return receiver;
            }

            @Override
            public void reply(CustomPacketPayload answer) {
                reply.accept(answer);
            }
        }));
    }
}
