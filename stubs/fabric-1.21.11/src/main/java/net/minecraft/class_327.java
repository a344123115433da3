// Stand-in for Minecraft 1.21.11's Font (class_327): plain, every character 6 pixels wide.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    /**
     * Every code point counts 6 pixels here; the game measures each glyph's own width.
     */
    public int method_1727(String text) {
        return text.codePointCount(0, text.length()) * 6;
    }

    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    public String method_27523(String text, int maxWidth) {
        int end = Math.min(text.length(), Math.max(0, maxWidth / 6));
        return text.substring(0, end);
    }
}
