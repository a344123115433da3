// Stand-in for Minecraft 1.21.11's ParticleTypes (class_2398): plain, for running the mod here.
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11207 = new class_2400("end_rod");

    private class_2398() {
    }
}
