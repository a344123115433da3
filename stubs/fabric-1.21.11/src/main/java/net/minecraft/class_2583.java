// Stand-in for Minecraft 1.21.11's Style (class_2583): plain, for running the mod here.
package net.minecraft;

import java.util.EnumSet;
import java.util.Set;

/**
 * Holds just a colour and format flags, not the click and hover events, font or insertion of
 * Minecraft's Style.
 */
public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, EnumSet.noneOf(class_124.class));

    private final Integer color;
    private final Set<class_124> formats;

    private class_2583(Integer color, Set<class_124> formats) {
        this.color = color;
        this.formats = formats;
    }

    /** The RGB colour, or null when none is set. */
    public Integer color() {
        return color;
    }

    public boolean has(class_124 formatting) {
        return formats.contains(formatting);
    }

    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb & 0xFFFFFF, formats);
    }

    public class_2583 method_27707(class_124 formatting) {
        if (formatting.color() != null) {
            return new class_2583(formatting.color(), formats);
        }
        Set<class_124> added = EnumSet.noneOf(class_124.class);
        added.addAll(formats);
        added.add(formatting);
        return new class_2583(color, added);
    }
}
