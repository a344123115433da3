/*
 * Sends a batch of one to sixteen key/value setting changes as a network payload. Each change is
 * written as a pair of UTF strings, capped at 32 characters for the key and 64 for the value. The
 * decoder enforces the count bound and readUtf enforces the length caps. The constructors of both
 * records repeat those checks, so locally built payloads obey the same limits.
 */
package dev.dalvitec.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record UpdateServerSettingsPayload(java.util.List<SettingChange> changes) implements CustomPacketPayload {
	private static final int MAX_CHANGES = 16;
	public static final Type<UpdateServerSettingsPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("dalvitec", "update_server_settings"));
	public static final StreamCodec<RegistryFriendlyByteBuf, UpdateServerSettingsPayload> STREAM_CODEC = new StreamCodec<>() {
		@Override
		public UpdateServerSettingsPayload decode(RegistryFriendlyByteBuf buffer) {
			int count = buffer.readVarInt();
			// Zero changes is rejected as well as more than MAX_CHANGES, so an empty update can
			// never be decoded.
			if (count < 1 || count > MAX_CHANGES) throw new io.netty.handler.codec.DecoderException("Invalid settings change count: " + count);
			var changes = new java.util.ArrayList<SettingChange>(count);
			// Within each iteration the key is read before its value, matching the order encode
			// writes them.
			for (int index = 0; index < count; index++) changes.add(new SettingChange(buffer.readUtf(32), buffer.readUtf(64)));
			return new UpdateServerSettingsPayload(changes);
		}

		@Override
		public void encode(RegistryFriendlyByteBuf buffer, UpdateServerSettingsPayload payload) {
			buffer.writeVarInt(payload.changes().size());
			for (SettingChange change : payload.changes()) {
				buffer.writeUtf(change.key(), 32);
				buffer.writeUtf(change.value(), 64);
			}
		}
	};

	public UpdateServerSettingsPayload {
		// Copying first means later changes to the caller's list do not affect the payload;
		// List.copyOf also rejects null elements.
		changes = java.util.List.copyOf(changes);
		if (changes.isEmpty() || changes.size() > MAX_CHANGES) throw new IllegalArgumentException("Settings changes must contain 1 to 16 entries");
	}

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public record SettingChange(String key, String value) {
		public SettingChange {
			// These limits match the 32 and 64 maximums passed to readUtf and writeUtf in the
			// codec.
			if (key == null || key.length() > 32 || value == null || value.length() > 64) throw new IllegalArgumentException("Setting change is too large");
		}
	}
}
