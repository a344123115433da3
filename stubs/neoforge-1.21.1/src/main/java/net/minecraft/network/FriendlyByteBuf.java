// Stand-in for Minecraft 1.21.1's FriendlyByteBuf: a netty buffer with Minecraft's var-ints and strings.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;

import java.nio.charset.StandardCharsets;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    /**
     * Unlike Minecraft's FriendlyByteBuf, which passes every call on to its source, this netty
     * duplicate shares the source's bytes but keeps its own reader and writer indexes, so the
     * source's indexes stay put.
     */
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    public int readVarInt() {
        return (int) readVarLong(5);
    }

    public long readVarLong() {
        return readVarLong(10);
    }

    private long readVarLong(int maxBytes) {
        long value = 0L;
        for (int index = 0; ; index++) {
            if (index >= maxBytes) {
                throw new DecoderException("VarInt too big");
            }
            byte part = readByte();
            value |= (long) (part & 0x7F) << index * 7;
            if ((part & 0x80) == 0) {
                return value;
            }
        }
    }

    public FriendlyByteBuf writeVarInt(int value) {
        return writeVarLong(value & 0xFFFFFFFFL);
    }

    public FriendlyByteBuf writeVarLong(long value) {
        while ((value & ~0x7FL) != 0L) {
            writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte((int) value);
        return this;
    }

    public String readUtf() {
        return readUtf(32767);
    }

    public String readUtf(int maxLength) {
        int bytes = readVarInt();
        if (bytes < 0 || bytes > maxLength * 3) {
            throw new DecoderException("The received string is longer than allowed: " + bytes + " > " + maxLength * 3);
        }
        String value = toString(readerIndex(), bytes, StandardCharsets.UTF_8);
        skipBytes(bytes);
        if (value.length() > maxLength) {
            throw new DecoderException("The received string is longer than allowed: " + value.length() + " > " + maxLength);
        }
        return value;
    }

    public FriendlyByteBuf writeUtf(String value) {
        return writeUtf(value, 32767);
    }

    public FriendlyByteBuf writeUtf(String value, int maxLength) {
        if (value.length() > maxLength) {
            throw new EncoderException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        writeBytes(bytes);
        return this;
    }
}
