// Stand-in for Minecraft 1.21.11's PlacedFeature (class_6796): plain, for running the mod here.
package net.minecraft;

public final class class_6796 {
    private class_6796() {
    }
}
