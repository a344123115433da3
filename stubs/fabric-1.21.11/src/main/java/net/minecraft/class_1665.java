// Stand-in for Minecraft 1.21.11's AbstractArrow (class_1665): plain, an arrow shot by its owner, with the stack a pickup gives back.
package net.minecraft;

public class class_1665 extends class_1676 {
    private final class_1799 pickupItemStack;

    public class_1665(class_1937 level, class_1309 owner, class_1799 pickupItemStack) {
        super(class_1299.field_6122, level);
        method_7432(owner);
        method_5814(owner.method_23317(), owner.method_23318() + owner.method_17682() * 0.9, owner.method_23321());
        this.pickupItemStack = pickupItemStack;
    }

    public class_1799 method_54759() {
        return pickupItemStack;
    }
}
