// Stand-in for Minecraft 1.21.11's SoundEvents (class_3417): plain, the sounds the mod plays.
package net.minecraft;

/**
 * Registers only these three sounds, where Minecraft's class registers every vanilla sound.
 */
public final class class_3417 {
    public static final class_3414 field_15195 = register("ui.toast.challenge_complete");
    public static final class_3414 field_26980 = register("block.amethyst_block.chime");
    public static final class_3414 field_22463 = register("block.smithing_table.use");

    private class_3417() {
    }

    static void bootstrap() {
    }

    private static class_3414 register(String name) {
        class_2960 id = class_2960.method_60656(name);
        return class_2378.method_10230(class_7923.field_41172, id, new class_3414(id));
    }
}
