// Stand-in for Minecraft 1.21.11's DustParticleOptions (class_2390): plain, for running the mod here.
package net.minecraft;

public record class_2390(int color, float scale) implements class_2394 {
}
