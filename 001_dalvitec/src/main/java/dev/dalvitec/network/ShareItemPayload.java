/*
 * Identifies one slot of an open container menu, by container id and menu slot index, as a network
 * payload. The same bounds are enforced both when decoding and in the compact constructor: a
 * non-negative id and a slot from 0 to 1024. As a result, neither a received payload nor a locally
 * built one can hold out-of-range values.
 */
package dev.dalvitec.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ShareItemPayload(int containerId, int menuSlot) implements CustomPacketPayload {
	public static final Type<ShareItemPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("dalvitec", "share_item"));
	public static final StreamCodec<RegistryFriendlyByteBuf, ShareItemPayload> STREAM_CODEC = new StreamCodec<>() {
		@Override
		public ShareItemPayload decode(RegistryFriendlyByteBuf buffer) {
			int containerId = buffer.readVarInt();
			int menuSlot = buffer.readVarInt();
			// Validating before construction makes bad wire input raise DecoderException rather
			// than the constructor's IllegalArgumentException.
			if (containerId < 0 || menuSlot < 0 || menuSlot > 1024) throw new io.netty.handler.codec.DecoderException("Invalid item share payload");
			return new ShareItemPayload(containerId, menuSlot);
		}

		@Override
		public void encode(RegistryFriendlyByteBuf buffer, ShareItemPayload payload) {
			buffer.writeVarInt(payload.containerId());
			buffer.writeVarInt(payload.menuSlot());
		}
	};

	public ShareItemPayload {
		if (containerId < 0 || menuSlot < 0 || menuSlot > 1024) throw new IllegalArgumentException("Invalid item share slot");
	}

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
