// Stand-in for Minecraft 1.21.11's BiomeTags (class_6908): plain, for running the mod here.
package net.minecraft;

public final class class_6908 {
    public static final class_6862<class_1959> field_37394 =
            class_6862.method_40092(class_7924.field_41236, class_2960.method_60656("is_end"));
    public static final class_6862<class_1959> field_36518 =
            class_6862.method_40092(class_7924.field_41236, class_2960.method_60656("is_nether"));

    private class_6908() {
    }
}
