// Stand-in for Minecraft 1.21.11's Renderable (class_4068): plain, for running the mod here.
package net.minecraft;

public interface class_4068 {
    void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick);
}
