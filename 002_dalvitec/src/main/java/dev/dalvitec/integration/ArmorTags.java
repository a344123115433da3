/*
 * Defines the two item tags in the dalvitec namespace that ArmorEligibility reads. LEVELABLE_ARMOR
 * adds items, and EXCLUDED_ARMOR removes them, taking precedence because it is checked first.
 */
package dev.dalvitec.integration;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public final class ArmorTags {
    public static final class_6862<class_1792> LEVELABLE_ARMOR = create("levelable_armor");
    public static final class_6862<class_1792> EXCLUDED_ARMOR = create("excluded_armor");

    private ArmorTags() {
    }

    private static class_6862<class_1792> create(String path) {
        return class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("dalvitec", path));
    }
}
