/*
 * Holds the dalvitec item tag keys that WeaponEligibility reads. Four keys make items levelable,
 * and three of them also select sword, axe or ranged handling; a fifth excludes items outright.
 */
package dev.dalvitec.integration;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public final class WeaponTags {
    public static final class_6862<class_1792> LEVELABLE_WEAPONS = create("levelable_weapons");
    public static final class_6862<class_1792> LEVELABLE_SWORDS = create("levelable_swords");
    public static final class_6862<class_1792> LEVELABLE_AXES = create("levelable_axes");
    public static final class_6862<class_1792> LEVELABLE_RANGED_WEAPONS = create("levelable_ranged_weapons");
    public static final class_6862<class_1792> EXCLUDED_WEAPONS = create("excluded_weapons");

    private WeaponTags() {
    }

    private static class_6862<class_1792> create(String path) {
        // Each key targets the class_7924.field_41197 registry with the dalvitec namespace and the
        // given path, so tag files are looked up by that ID.
        return class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("dalvitec", path));
    }
}
