// Stand-in for Minecraft 1.21.1's Font: every glyph 6 pixels wide, 9 high; nothing is drawn.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        return text.codePointCount(0, text.length()) * 6;
    }

    public int width(FormattedText text) {
        return width(text.getString());
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        int glyphs = Math.max(0, Math.min(text.length(), maxWidth / 6));
        return text.substring(0, glyphs);
    }
}
