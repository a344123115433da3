// Stand-in for Minecraft 1.21.11's Items (class_1802): plain, the vanilla items the mod names and a few to play with.
package net.minecraft;

import java.util.List;
import java.util.function.Function;
import java.util.function.UnaryOperator;

public final class class_1802 {
    public static final class_1792 field_8162 = register("air", class_1792::new, properties -> properties);
    public static final class_1792 field_8477 = register("diamond", class_1792::new, properties -> properties);
    public static final class_1792 field_8107 = register("arrow", class_1792::new, properties -> properties);
    /**
     * Only attack damage; vanilla swords also get an attack-speed modifier and a tool component.
     */
    public static final class_1792 field_8802 = register("diamond_sword", class_1792::new, properties -> properties
            .method_7895(1561).method_63681(field_8477)
            .method_57348(modifiers(class_5134.field_23721, "base_attack_damage", 6.0, class_9274.field_49217)));
    /**
     * Lacks the armour-toughness modifier of vanilla diamond armour.
     */
    public static final class_1792 field_8058 = register("diamond_chestplate", class_1792::new, properties -> properties
            .method_7895(528).method_63681(field_8477)
            .method_57349(class_9334.field_54196, new class_10192(class_1304.field_6174))
            .method_57348(modifiers(class_5134.field_23724, "armor.chestplate", 8.0, class_9274.field_49222)));
    /**
     * No repair material; vanilla repairs elytra with phantom membrane.
     */
    public static final class_1792 field_8833 = register("elytra", class_1792::new, properties -> properties
            .method_7895(432).method_57349(class_9334.field_54196, new class_10192(class_1304.field_6174))
            .method_57349(class_9334.field_54197, class_3902.field_17274));
    public static final class_1792 field_8255 = register("shield", class_1819::new, properties -> properties.method_7895(336));
    public static final class_1792 field_8102 = register("bow", class_1811::new, properties -> properties.method_7895(384));
    /**
     * Shares the bow's use animation; vanilla crossbows use their own.
     */
    public static final class_1792 field_8399 = register("crossbow", class_1811::new, properties -> properties.method_7895(465));

    private class_1802() {
    }

    static void bootstrap() {
    }

    private static class_9285 modifiers(class_6880<class_1320> attribute, String id, double amount, class_9274 slots) {
        return new class_9285(List.of(new class_9285.class_9287(attribute,
                new class_1322(class_2960.method_60656(id), amount, class_1322.class_1323.field_6328), slots)));
    }

    private static class_1792 register(String name, Function<class_1792.class_1793, class_1792> factory,
            UnaryOperator<class_1792.class_1793> properties) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, class_2960.method_60656(name));
        return class_2378.method_10230(class_7923.field_41178, key.method_29177(),
                factory.apply(properties.apply(new class_1792.class_1793()).method_63686(key)));
    }
}
