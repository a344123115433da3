// Stand-in for Minecraft 1.21.11's GenerationStep (class_2893): plain, for running the mod here.
package net.minecraft;

public final class class_2893 {
    private class_2893() {
    }

    public enum class_2895 {
        field_13176, field_13178
    }
}
