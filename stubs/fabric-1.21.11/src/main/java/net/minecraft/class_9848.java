// Stand-in for Minecraft 1.21.11's ARGB (class_9848): plain, for running the mod here.
package net.minecraft;

public final class class_9848 {
    private class_9848() {
    }

    public static int method_61318(float alpha, float red, float green, float blue) {
        // Unlike Minecraft, channels are not masked to 8 bits: red 2.0 gives 510, which spills
        // into alpha.
        return Math.round(alpha * 255.0F) << 24 | Math.round(red * 255.0F) << 16 | Math.round(green * 255.0F) << 8
                | Math.round(blue * 255.0F);
    }
}
