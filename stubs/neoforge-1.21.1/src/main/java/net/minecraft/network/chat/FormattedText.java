// Stand-in for Minecraft 1.21.1's FormattedText: text as a plain string.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
