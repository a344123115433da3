/*
 * Client-to-server request carrying 1 to 16 key/value string pairs, which NetworkHandler passes to
 * ServerSettingsService.apply. On the wire it is a count followed by each key, capped at 32, and
 * each value, capped at 64. The codec, the record constructor and SettingChange enforce these same
 * limits, so a payload built locally matches what decode accepts.
 */
package dev.dalvitec.network;

import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Requests persistent updates to individually listed server settings. */
public record UpdateServerSettingsPayload(List<UpdateServerSettingsPayload.SettingChange> changes)
        implements class_8710 {
    /**
     * Shared by decode and the constructor. The constructor's message text repeats the value 16,
     * so changing this cap means changing that text as well.
     */
    private static final int MAX_CHANGES = 16;
    public static final class_8710.class_9154<UpdateServerSettingsPayload> TYPE = new class_9154<>(
            class_2960.method_60655("dalvitec", "update_server_settings"));

    public static final class_9139<class_9129, UpdateServerSettingsPayload> STREAM_CODEC =
            new class_9139<>() {
                @Override
                public UpdateServerSettingsPayload decode(class_9129 buffer) {
                    int count = buffer.method_10816();
                    // The count is validated before the list is allocated. A count of 0 or 17
                    // fails, so an empty request never reaches the server handler.
                    if (count < 1 || count > MAX_CHANGES) {
                        throw new DecoderException("Invalid settings change count: " + count);
                    }
                    ArrayList<SettingChange> changes = new ArrayList<>(count);
                    for (int index = 0; index < count; index++) {
                        // Argument order makes the key read before the value, matching the order
                        // in which encode writes them.
                        changes.add(new SettingChange(
                                buffer.method_10800(32),
                                buffer.method_10800(64)));
                    }
                    return new UpdateServerSettingsPayload(changes);
                }

                @Override
                public void encode(
                        class_9129 buffer, UpdateServerSettingsPayload payload) {
                    buffer.method_10804(payload.changes().size());
                    for (SettingChange change : payload.changes()) {
                        buffer.method_10788(change.key(), 32);
                        buffer.method_10788(change.value(), 64);
                    }
                }
            };

    public UpdateServerSettingsPayload {
        // Copying first makes the stored list unmodifiable before it is checked. List.copyOf also
        // throws on a null list or a null element.
        changes = List.copyOf(changes);
        if (changes.isEmpty() || changes.size() > MAX_CHANGES) {
            throw new IllegalArgumentException("Settings changes must contain 1 to 16 entries");
        }
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public record SettingChange(String key, String value) {
        public SettingChange {
            // Lengths are String.length values, so a 32-character key is accepted and a
            // 33-character key throws.
            if (key == null || key.length() > 32 || value == null || value.length() > 64) {
                throw new IllegalArgumentException("Setting change is too large");
            }
        }
    }
}
