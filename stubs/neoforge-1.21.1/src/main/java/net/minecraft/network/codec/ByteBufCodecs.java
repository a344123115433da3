// Stand-in for Minecraft 1.21.1's ByteBufCodecs: booleans, and any Codec sent as binary NBT.
package net.minecraft.network.codec;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;

import java.io.IOException;

import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = new StreamCodec<>() {
        @Override
        public Boolean decode(ByteBuf buffer) {
            return buffer.readBoolean();
        }

        @Override
        public void encode(ByteBuf buffer, Boolean value) {
            buffer.writeBoolean(value);
        }
    };

    static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) {
        return new StreamCodec<>() {
            @Override
            public T decode(ByteBuf buffer) {
                try {
                    // Reads the tag with no size limit; Minecraft's fromCodec caps it at 2 MiB
                    // through an NbtAccounter.
                    return codec.parse(NbtOps.INSTANCE, NbtIo.readAnyTag(new ByteBufInputStream(buffer)))
                            .getOrThrow();
                } catch (IOException | IllegalStateException exception) {
                    throw new DecoderException("Failed to decode: " + exception.getMessage(), exception);
                }
            }

            @Override
            public void encode(ByteBuf buffer, T value) {
                try {
                    NbtIo.writeAnyTag(codec.encodeStart(NbtOps.INSTANCE, value).getOrThrow(), new ByteBufOutputStream(buffer));
                } catch (IOException | IllegalStateException exception) {
                    throw new EncoderException("Failed to encode: " + exception.getMessage(), exception);
                }
            }
        };
    }
}
