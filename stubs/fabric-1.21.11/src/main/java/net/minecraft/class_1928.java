// Stand-in for Minecraft 1.21.11's GameRules (class_1928): plain, rule values by key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1928 {
    public static final class_4313<Boolean> field_19389 = new class_4313<>("keep_inventory", false);

    private final Map<class_4313<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T method_76185(class_4313<T> rule) {
        return (T) values.getOrDefault(rule, rule.defaultValue());
    }

    public <T> void set(class_4313<T> rule, T value) {
        values.put(rule, value);
    }

    /** Stand-in for the 1.21.11 game rule type (named here by its older key class). */
    public record class_4313<T>(String id, T defaultValue) {
    }
}
