// Stand-in for Minecraft 1.21.11's ConstantValue (class_44): plain, for running the mod here.
package net.minecraft;

public record class_44(float value) implements class_5658 {
    public static class_44 method_32448(float value) {
        return new class_44(value);
    }
}
