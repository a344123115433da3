// Stand-in for Minecraft 1.21.11's Permissions (class_12099): plain, for running the mod here.
package net.minecraft;

public final class class_12099 {
    public static final class_12087 field_63210 = new class_12087.class_12089(class_12094.GAMEMASTERS);

    private class_12099() {
    }
}
