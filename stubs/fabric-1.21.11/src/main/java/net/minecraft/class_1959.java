// Stand-in for Minecraft 1.21.11's Biome (class_1959): plain, for running the mod here.
package net.minecraft;

public final class class_1959 {
    private class_1959() {
    }
}
