// Stand-in for Minecraft 1.21.1's RegistryFriendlyByteBuf: the buffer play payloads are written to.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    /**
     * Holds no RegistryAccess, unlike Minecraft's.
     */
    public RegistryFriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
