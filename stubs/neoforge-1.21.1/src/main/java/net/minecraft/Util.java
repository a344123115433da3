// Stand-in for Minecraft 1.21.1's Util: plain, for running the mod here.
package net.minecraft;

public final class Util {
    private Util() {
    }

    public static long getMillis() {
        return System.nanoTime() / 1_000_000L;
    }
}
