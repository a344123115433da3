// Stand-in for Minecraft 1.21.11's Item (class_1792): plain, an item with its default components.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1792 implements class_1935 {
    private final Map<class_9331<?>, Object> components;
    private final String descriptionId;
    private final class_1839 useAnimation;

    public class_1792(class_1793 properties) {
        this.components = Map.copyOf(properties.components);
        if (properties.id == null) {
            throw new NullPointerException("Item id not set");
        }
        this.descriptionId = (properties.blockPrefix ? "block." : "item.")
                + properties.id.method_29177().method_12836() + "." + properties.id.method_29177().method_12832().replace('/', '.');
        this.useAnimation = properties.useAnimation;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** The components every new stack of this item starts with. */
    public Map<class_9331<?>, Object> method_57347() {
        return components;
    }

    public String method_7876() {
        return descriptionId;
    }

    public class_1839 method_7853(class_1799 stack) {
        return useAnimation;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }

    public static class class_1793 {
        private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();
        private class_5321<class_1792> id;
        private boolean blockPrefix;
        private class_1839 useAnimation = class_1839.field_8952;

        public class_1793 method_7894(class_1814 rarity) {
            // Rarity is dropped; vanilla stores it as a component.
            return this;
        }

        public class_1793 method_63686(class_5321<class_1792> id) {
            this.id = id;
            return this;
        }

        public class_1793 method_63685() {
            this.blockPrefix = true;
            return this;
        }

        public <T> class_1793 method_57349(class_9331<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public class_1793 method_7895(int maxDamage) {
            // Sets no stack-size limit; vanilla also caps a damageable item's stack at one.
            return method_57349(class_9334.field_50072, maxDamage).method_57349(class_9334.field_49629, 0);
        }

        public class_1793 method_57348(class_9285 modifiers) {
            return method_57349(class_9334.field_49636, modifiers);
        }

        public class_1793 method_63681(class_1792 repairMaterial) {
            // Stores the bare item; vanilla wraps it in a repairable set of item holders.
            return method_57349(class_9334.field_54198, repairMaterial);
        }

        public class_1793 useAnimation(class_1839 animation) {
            this.useAnimation = animation;
            return this;
        }
    }

    /** Stand-in for Item.TooltipContext (class_9635). */
    public interface class_9635 {
        class_9635 field_51353 = new class_9635() {
        };
    }
}
