// Stand-in for Minecraft 1.21.11's DataComponents (class_9334): plain, the vanilla components the mod and the stand-in read.
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_9334 {
    /**
     * Plain Codec.INT; Minecraft requires max_damage positive and damage non-negative.
     */
    public static final class_9331<Integer> field_50072 = register("max_damage", Codec.INT);
    public static final class_9331<Integer> field_49629 = register("damage", Codec.INT);
    /**
     * Null means unsaved here, where Minecraft saves these.
     */
    public static final class_9331<class_3902> field_49630 = register("unbreakable", null);
    public static final class_9331<class_2561> field_49631 = register("custom_name", null);
    public static final class_9331<class_9285> field_49636 = register("attribute_modifiers", null);
    public static final class_9331<class_9304> field_49633 = register("enchantments", null);
    public static final class_9331<class_10192> field_54196 = register("equippable", null);
    public static final class_9331<class_3902> field_54197 = register("glider", null);
    public static final class_9331<class_1792> field_54198 = register("repairable", null);

    private class_9334() {
    }

    static void bootstrap() {
    }

    private static <T> class_9331<T> register(String name, Codec<T> codec) {
        return class_2378.method_10230(class_7923.field_49658, class_2960.method_60656(name),
                class_9331.<T>method_57873().method_57881(codec).method_57880());
    }
}
