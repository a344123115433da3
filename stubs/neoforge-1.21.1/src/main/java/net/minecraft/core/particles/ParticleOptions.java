// Stand-in for Minecraft 1.21.1's ParticleOptions: plain, nothing is drawn here.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
