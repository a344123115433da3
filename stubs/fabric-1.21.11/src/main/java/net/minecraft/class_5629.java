// Stand-in for Minecraft 1.21.11's ServerPlayerConnection (class_5629): plain, for running the mod here.
package net.minecraft;

public interface class_5629 {
    class_3222 method_32311();

    void method_14364(class_2596<?> packet);
}
