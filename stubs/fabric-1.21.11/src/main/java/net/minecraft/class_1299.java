// Stand-in for Minecraft 1.21.11's EntityType (class_1299): plain, a registered kind of entity with its size and health.
package net.minecraft;

import java.util.function.BiFunction;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_1309> field_6093 = register("pig", class_1309::new, 0.9F, 0.9F, 10.0F);
    public static final class_1299<class_1309> field_6051 = register("zombie", class_1309::new, 0.6F, 1.95F, 20.0F);
    public static final class_1299<class_1309> field_6137 = register("skeleton", class_1309::new, 0.6F, 1.99F, 20.0F);
    /**
     * These three types have no factory, so method_5883 throws NullPointerException for them,
     * while Minecraft's create gives null for a player and builds item and arrow entities.
     */
    public static final class_1299<class_1657> field_6097 = register("player", null, 0.6F, 1.8F, 20.0F);
    public static final class_1299<class_1542> field_6052 = register("item", null, 0.25F, 0.25F, 0.0F);
    public static final class_1299<class_1665> field_6122 = register("arrow", null, 0.5F, 0.5F, 0.0F);

    private final BiFunction<class_1299<T>, class_1937, T> factory;
    private final float width;
    private final float height;
    private final float maxHealth;

    public class_1299(BiFunction<class_1299<T>, class_1937, T> factory, float width, float height, float maxHealth) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.maxHealth = maxHealth;
    }

    static void bootstrap() {
    }

    private static <T extends class_1297> class_1299<T> register(String name, BiFunction<class_1299<T>, class_1937, T> factory,
            float width, float height, float maxHealth) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60656(name),
                new class_1299<>(factory, width, height, maxHealth));
    }

    /** A new entity of this type in the level (not yet added to it). */
    public T method_5883(class_1937 level) {
        return factory.apply(this, level);
    }

    public class_2561 method_5897() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return class_2561.method_43471("entity." + id.method_12836() + "." + id.method_12832());
    }

    public float method_17685() {
        return width;
    }

    public float method_17686() {
        return height;
    }

    /**
     * Minecraft's EntityType has no such value, since maximum health comes from the entity's
     * attributes.
     */
    public float defaultMaxHealth() {
        return maxHealth;
    }
}
