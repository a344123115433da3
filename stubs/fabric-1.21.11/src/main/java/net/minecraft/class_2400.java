// Stand-in for Minecraft 1.21.11's SimpleParticleType (class_2400): plain, for running the mod here.
package net.minecraft;

public record class_2400(String name) implements class_2394 {
}
