// Stand-in for Minecraft 1.21.11's ParticleOptions (class_2394): plain, for running the mod here.
package net.minecraft;

public interface class_2394 {
}
