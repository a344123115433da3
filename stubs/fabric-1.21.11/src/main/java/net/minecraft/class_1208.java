// Stand-in for Minecraft 1.21.11's datafix References (class_1208): plain, for running the mod here.
package net.minecraft;

import com.mojang.datafixers.DSL;

public final class class_1208 {
    public static final DSL.TypeReference field_5712 = () -> "item_stack";

    private class_1208() {
    }
}
