/*
 * Client-to-server request that the server hands to ChatShareService with the container id and
 * slot. Both numbers go on the wire in that order. containerId must be non-negative and menuSlot
 * within 0 to 1024 inclusive, and the same limits are checked in decode and in the constructor.
 */
package dev.dalvitec.network;

import io.netty.handler.codec.DecoderException;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Asks the server to share the item in a slot of an open menu. */
public record ShareItemPayload(int containerId, int menuSlot) implements class_8710 {
    public static final class_8710.class_9154<ShareItemPayload> TYPE = new class_9154<>(
            class_2960.method_60655("dalvitec", "share_item"));

    public static final class_9139<class_9129, ShareItemPayload> STREAM_CODEC =
            new class_9139<>() {
                @Override
                public ShareItemPayload decode(class_9129 buffer) {
                    int containerId = buffer.method_10816();
                    int menuSlot = buffer.method_10816();
                    // Bounds are checked here so an out-of-range packet raises DecoderException
                    // rather than the constructor's IllegalArgumentException. For example,
                    // menuSlot 1024 passes and 1025 fails.
                    if (containerId < 0 || menuSlot < 0 || menuSlot > 1024) {
                        throw new DecoderException("Invalid item share payload");
                    }
                    return new ShareItemPayload(containerId, menuSlot);
                }

                @Override
                public void encode(class_9129 buffer, ShareItemPayload payload) {
                    buffer.method_10804(payload.containerId());
                    buffer.method_10804(payload.menuSlot());
                }
            };

    /**
     * Keeps locally built payloads within the same range that decode accepts, so encode never
     * sends values the receiver would reject.
     */
    public ShareItemPayload {
        if (containerId < 0 || menuSlot < 0 || menuSlot > 1024) {
            throw new IllegalArgumentException("Invalid item share slot");
        }
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
