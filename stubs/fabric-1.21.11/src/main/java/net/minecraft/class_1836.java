// Stand-in for Minecraft 1.21.11's TooltipFlag (class_1836): plain, for running the mod here.
package net.minecraft;

public interface class_1836 {
    class_1836 field_41070 = () -> false;
    class_1836 field_41071 = () -> true;

    boolean method_8035();
}
