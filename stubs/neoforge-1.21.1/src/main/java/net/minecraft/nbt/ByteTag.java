// Stand-in for Minecraft 1.21.1's ByteTag.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private ByteTag(byte value) {
        super(TAG_BYTE, value);
    }

    /**
     * Minecraft caches every byte value; this always allocates.
     */
    public static ByteTag valueOf(byte value) {
        return new ByteTag(value);
    }
}
