// Stand-in for Minecraft 1.21.11's LootItemRandomChanceCondition (class_219): plain, for running the mod here.
package net.minecraft;

public record class_219(float chance) implements class_5341 {
    public static class_5341.class_210 method_932(float chance) {
        return () -> new class_219(chance);
    }
}
