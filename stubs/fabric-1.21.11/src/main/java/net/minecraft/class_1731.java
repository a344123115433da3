// Stand-in for Minecraft 1.21.11's ResultContainer (class_1731): plain, the one result slot of a menu.
package net.minecraft;

public class class_1731 extends class_1277 {
    public class_1731() {
        super(1);
    }
}
