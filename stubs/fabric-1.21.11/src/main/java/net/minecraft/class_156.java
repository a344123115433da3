// Stand-in for Minecraft 1.21.11's Util (class_156): plain, for running the mod here.
package net.minecraft;

public final class class_156 {
    private class_156() {
    }

    public static long method_658() {
        return System.nanoTime() / 1_000_000L;
    }
}
