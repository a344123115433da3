// Stand-in for Minecraft 1.21.11's MenuType (class_3917): plain, how a client makes the menu the server opened.
package net.minecraft;

public final class class_3917<T extends class_1703> {
    public static final class_3917<class_1706> field_17340 = class_2378.method_10230(class_7923.field_41187,
            class_2960.method_60656("anvil"), new class_3917<>(class_1706::new, class_7701.field_40182));

    private final class_3918<T> constructor;

    /**
     * The required features are ignored here; the game keeps them to gate the menu type.
     */
    public class_3917(class_3918<T> constructor, class_7699 requiredFeatures) {
        this.constructor = constructor;
    }

    static void bootstrap() {
    }

    public T create(int containerId, class_1661 inventory) {
        return constructor.create(containerId, inventory);
    }

    public interface class_3918<T extends class_1703> {
        T create(int containerId, class_1661 inventory);
    }
}
