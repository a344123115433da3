// Stand-in for Minecraft 1.21.11's ClientboundSoundPacket (class_2767): plain, for running the mod here.
package net.minecraft;

public record class_2767(class_6880<class_3414> sound, class_3419 source, double x, double y, double z, float volume,
        float pitch, long seed) implements class_2596<Object> {
}
