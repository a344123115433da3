// Stand-in for Minecraft 1.21.11's BuiltInRegistries (class_7923): plain, registries as maps, filled with the stand-in's vanilla content.
package net.minecraft;

/**
 * Holds only seven of the registries, filled by the listed bootstraps, where Minecraft's
 * BuiltInRegistries holds many more.
 */
public final class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2378<>(class_7924.field_41225);
    public static final class_7922<class_2248> field_41175 = new class_7922<>(class_7924.field_41254, "air");
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>(class_7924.field_41266, "pig");
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_7924.field_41197, "air");
    public static final class_2378<class_3917<?>> field_41187 = new class_2378<>(class_7924.field_41207);
    public static final class_2378<class_1761> field_44687 = new class_2378<>(class_7924.field_44688);
    public static final class_2378<class_9331<?>> field_49658 = new class_2378<>(class_7924.field_49659);

    static {
        class_9334.bootstrap();
        class_3417.bootstrap();
        class_2246.bootstrap();
        class_1802.bootstrap();
        class_1299.bootstrap();
        class_3917.bootstrap();
    }

    private class_7923() {
    }
}
