// Stand-in for Minecraft 1.21.11's ShieldItem (class_1819): plain, for running the mod here.
package net.minecraft;

public class class_1819 extends class_1792 {
    public class_1819(class_1792.class_1793 properties) {
        super(properties);
    }
}
