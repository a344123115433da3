// Stand-in for Minecraft 1.21.11's MapColor (class_3620): plain, for running the mod here.
package net.minecraft;

public final class class_3620 {
    public static final class_3620 field_15986 = new class_3620();
    public static final class_3620 field_15987 = new class_3620();
    public static final class_3620 field_16012 = new class_3620();

    private class_3620() {
    }
}
