/*
 * Client-to-server request with no fields. When it arrives, NetworkHandler replies to the sender
 * with a ServerSettingsPayload snapshot.
 */
package dev.dalvitec.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Requests the current server-wide settings snapshot. */
public record RequestServerSettingsPayload() implements class_8710 {
    public static final class_8710.class_9154<RequestServerSettingsPayload> TYPE = new class_9154<>(
            class_2960.method_60655("dalvitec", "request_server_settings"));

    /**
     * The encoding is empty: encode writes nothing and decode reads nothing. The payload is
     * recognised only by its TYPE.
     */
    public static final class_9139<class_9129, RequestServerSettingsPayload> STREAM_CODEC =
            new class_9139<>() {
                @Override
                public RequestServerSettingsPayload decode(class_9129 buffer) {
                    return new RequestServerSettingsPayload();
                }

                @Override
                public void encode(class_9129 buffer, RequestServerSettingsPayload payload) {
                }
            };

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
