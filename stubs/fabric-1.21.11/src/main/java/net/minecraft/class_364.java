// Stand-in for Minecraft 1.21.11's GuiEventListener (class_364): plain, for running the mod here.
package net.minecraft;

public interface class_364 {
}
