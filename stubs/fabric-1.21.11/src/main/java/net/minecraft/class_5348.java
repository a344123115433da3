// Stand-in for Minecraft 1.21.11's FormattedText (class_5348): plain, for running the mod here.
package net.minecraft;

public interface class_5348 {
    String getString();
}
