// Stand-in for Minecraft 1.21.1's StringTag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record StringTag(String getAsString) implements Tag {
    /**
     * Minecraft rejects a null string here; this stub accepts it.
     */
    public static StringTag valueOf(String value) {
        return new StringTag(value);
    }

    @Override
    public byte getId() {
        return TAG_STRING;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeUTF(getAsString);
    }

    @Override
    public Tag copy() {
        return this;
    }
}
