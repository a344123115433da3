// Stand-in for Minecraft 1.21.1's NbtIo: a tag to and from Minecraft's binary NBT.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class NbtIo {
    private NbtIo() {
    }

    public static void writeAnyTag(Tag tag, DataOutput output) throws IOException {
        output.writeByte(tag.getId());
        if (tag.getId() != Tag.TAG_END) {
            tag.write(output);
        }
    }

    /**
     * Minecraft's readAnyTag also takes an NbtAccounter that caps size and depth; this stub reads
     * without limits.
     */
    public static Tag readAnyTag(DataInput input) throws IOException {
        return read(input.readByte(), input);
    }

    private static Tag read(byte id, DataInput input) throws IOException {
        switch (id) {
            case Tag.TAG_BYTE: return ByteTag.valueOf(input.readByte());
            case Tag.TAG_SHORT: return new NumericTag(Tag.TAG_SHORT, input.readShort());
            case Tag.TAG_INT: return IntTag.valueOf(input.readInt());
            case Tag.TAG_LONG: return LongTag.valueOf(input.readLong());
            case Tag.TAG_FLOAT: return new NumericTag(Tag.TAG_FLOAT, input.readFloat());
            case Tag.TAG_DOUBLE: return DoubleTag.valueOf(input.readDouble());
            case Tag.TAG_STRING: return StringTag.valueOf(input.readUTF());
            case Tag.TAG_INT_ARRAY: {
                int[] data = new int[input.readInt()];
                for (int index = 0; index < data.length; index++) {
                    data[index] = input.readInt();
                }
                return new IntArrayTag(data);
            }
            case Tag.TAG_LIST: {
                byte type = input.readByte();
                ListTag list = new ListTag();
                for (int count = input.readInt(); count > 0; count--) {
                    list.add(read(type, input));
                }
                return list;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag compound = new CompoundTag();
                for (byte type = input.readByte(); type != Tag.TAG_END; type = input.readByte()) {
                    String key = input.readUTF();
                    compound.put(key, read(type, input));
                }
                return compound;
            }
            case Tag.TAG_END: return EndTag.INSTANCE;
            // Byte-array and long-array tags, which Minecraft reads, end here with an IOException
            // in this stub.
            default: throw new IOException("Unknown NBT tag type " + id);
        }
    }
}
