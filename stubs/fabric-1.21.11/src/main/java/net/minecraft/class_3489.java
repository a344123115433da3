// Stand-in for Minecraft 1.21.11's ItemTags (class_3489): plain, for running the mod here.
package net.minecraft;

public final class class_3489 {
    public static final class_6862<class_1792> field_42611 = create("swords");
    public static final class_6862<class_1792> field_42612 = create("axes");
    public static final class_6862<class_1792> field_42613 = create("hoes");
    public static final class_6862<class_1792> field_42614 = create("pickaxes");
    public static final class_6862<class_1792> field_42615 = create("shovels");

    private class_3489() {
    }

    private static class_6862<class_1792> create(String name) {
        return class_6862.method_40092(class_7924.field_41197, class_2960.method_60656(name));
    }
}
