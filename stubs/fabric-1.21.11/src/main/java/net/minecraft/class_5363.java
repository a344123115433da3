// Stand-in for Minecraft 1.21.11's LevelStem (class_5363): plain, the dimension keys biome selection asks about.
package net.minecraft;

public final class class_5363 {
    private static final class_5321<class_2378<class_5363>> REGISTRY = class_5321.method_29180(class_2960.method_60656("dimension"));
    public static final class_5321<class_5363> field_25412 = class_5321.method_29179(REGISTRY, class_2960.method_60656("overworld"));
    public static final class_5321<class_5363> field_25413 = class_5321.method_29179(REGISTRY, class_2960.method_60656("the_nether"));
    public static final class_5321<class_5363> field_25414 = class_5321.method_29179(REGISTRY, class_2960.method_60656("the_end"));

    private class_5363() {
    }
}
