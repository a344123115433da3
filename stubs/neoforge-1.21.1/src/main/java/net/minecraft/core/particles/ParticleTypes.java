// Stand-in for Minecraft 1.21.1's ParticleTypes: plain, nothing is drawn here.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions END_ROD = new ParticleOptions() {
    };

    private ParticleTypes() {
    }
}
