// Stand-in for Minecraft 1.21.11's Attributes (class_5134): plain, the two attributes the mod reads.
package net.minecraft;

public final class class_5134 {
    /**
     * Direct holders here; Minecraft's are registry references.
     */
    public static final class_6880<class_1320> field_23721 = class_6880.method_40223(new class_1320("attribute.name.attack_damage"));
    public static final class_6880<class_1320> field_23724 = class_6880.method_40223(new class_1320("attribute.name.armor"));

    private class_5134() {
    }
}
