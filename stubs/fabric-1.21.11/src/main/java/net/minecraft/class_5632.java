// Stand-in for Minecraft 1.21.11's TooltipComponent (class_5632): plain, for running the mod here.
package net.minecraft;

public interface class_5632 {
}
