// Stand-in for Minecraft 1.21.11's Projectile (class_1676): plain, an entity with the owner that shot it.
package net.minecraft;

public class class_1676 extends class_1297 implements class_8046 {
    private class_1297 owner;

    public class_1676(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    public void method_7432(class_1297 owner) {
        this.owner = owner;
    }

    @Override
    public class_1297 method_24921() {
        return owner;
    }
}
