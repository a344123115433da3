// Stand-in for Minecraft 1.21.11's ProjectileWeaponItem (class_1811): plain (bows and crossbows), for running the mod here.
package net.minecraft;

public class class_1811 extends class_1792 {
    public class_1811(class_1792.class_1793 properties) {
        super(properties.useAnimation(class_1839.field_8953));
    }
}
