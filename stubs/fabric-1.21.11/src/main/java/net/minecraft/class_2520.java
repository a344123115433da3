// Stand-in for Minecraft 1.21.11's NBT Tag (class_2520): plain; with its end, numeric, string, list and compound kinds and a binary form.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface class_2520 {
    byte method_10711();

    void method_10713(DataOutput out) throws IOException;

    /** Writes the tag with its type id in front. */
    static void write(class_2520 tag, DataOutput out) throws IOException {
        out.writeByte(tag.method_10711());
        tag.method_10713(out);
    }

    static class_2520 read(DataInput in) throws IOException {
        byte id = in.readByte();
        return switch (id) {
            case 0 -> class_2491.field_21033;
            case 1 -> new class_2514(in.readByte());
            case 2 -> new class_2514(in.readShort());
            case 3 -> new class_2514(in.readInt());
            case 4 -> new class_2514(in.readLong());
            case 5 -> new class_2514(in.readFloat());
            case 6 -> new class_2514(in.readDouble());
            case 8 -> new class_2519(in.readUTF());
            // Each element carries its own type id, unlike Minecraft's list, which writes one
            // element type for the whole list.
            case 9 -> {
                class_2499 list = new class_2499();
                for (int count = in.readInt(); count > 0; count--) {
                    list.add(read(in));
                }
                yield list;
            }
            case 10 -> {
                class_2487 compound = new class_2487();
                for (int count = in.readInt(); count > 0; count--) {
                    String key = in.readUTF();
                    compound.method_10566(key, read(in));
                }
                yield compound;
            }
            // Minecraft's array tags, ids 7, 11 and 12, are not read and throw here.
            default -> throw new IOException("Unknown tag type " + id);
        };
    }
}
