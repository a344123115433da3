// Stand-in for Minecraft 1.21.1's LongTag.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private LongTag(long value) {
        super(TAG_LONG, value);
    }

    /**
     * Minecraft caches small values; this always allocates.
     */
    public static LongTag valueOf(long value) {
        return new LongTag(value);
    }
}
