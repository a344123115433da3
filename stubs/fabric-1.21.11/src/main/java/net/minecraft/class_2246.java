// Stand-in for Minecraft 1.21.11's Blocks (class_2246): plain, the vanilla blocks the stand-in needs.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = register("air");
    public static final class_2248 field_10340 = register("stone");

    private class_2246() {
    }

    static void bootstrap() {
    }

    private static class_2248 register(String name) {
        class_5321<class_2248> key = class_5321.method_29179(class_7924.field_41254, class_2960.method_60656(name));
        return class_2378.method_10230(class_7923.field_41175, key.method_29177(),
                new class_2248(class_4970.class_2251.method_9637().method_63500(key)));
    }
}
