// Stand-in for Minecraft 1.21.11's StreamCodec (class_9139): plain, for running the mod here.
package net.minecraft;

public interface class_9139<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);
}
