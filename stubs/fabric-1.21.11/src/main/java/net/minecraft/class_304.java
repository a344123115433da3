// Stand-in for Minecraft 1.21.11's KeyMapping (class_304): plain, a named key that is down or not.
package net.minecraft;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Only the two shift keys have names here, and any other key reads key.keyboard.unknown, where
 * Minecraft names every key it knows.
 */
public class class_304 {
    private static final Map<Integer, String> KEY_NAMES = Map.of(340, "left.shift", 344, "right.shift");

    private final String name;
    private final int key;
    private final class_11900 category;
    private boolean down;

    public class_304(String name, int key, class_11900 category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public String method_1431() {
        return name;
    }

    public class_11900 category() {
        return category;
    }

    public boolean method_1434() {
        return down;
    }

    public void method_23481(boolean down) {
        this.down = down;
    }

    public class_2561 method_16007() {
        return class_2561.method_43471("key.keyboard." + KEY_NAMES.getOrDefault(key, "unknown"));
    }

    public record class_11900(class_2960 comp_4879) {
        private static final Set<class_2960> REGISTERED = new HashSet<>();

        public static class_11900 method_74698(class_2960 id) {
            if (!REGISTERED.add(id)) {
                throw new IllegalArgumentException("Category with id " + id + " is already registered");
            }
            return new class_11900(id);
        }

        public class_2561 method_74697() {
            return class_2561.method_43471("key.category." + comp_4879.method_12836() + "." + comp_4879.method_12832());
        }
    }
}
