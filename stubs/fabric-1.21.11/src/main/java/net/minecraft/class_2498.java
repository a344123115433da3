// Stand-in for Minecraft 1.21.11's SoundType (class_2498): plain, for running the mod here.
package net.minecraft;

public final class class_2498 {
    public static final class_2498 field_11544 = new class_2498();
    public static final class_2498 field_11547 = new class_2498();
    public static final class_2498 field_22148 = new class_2498();

    private class_2498() {
    }
}
