// Stand-in for Minecraft 1.21.11's BlockState (class_2680): plain, a block without properties.
package net.minecraft;

public final class class_2680 extends class_4970.class_4971 {
    class_2680(class_2248 block) {
        super(block);
    }
}
