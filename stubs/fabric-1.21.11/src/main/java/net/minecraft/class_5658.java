// Stand-in for Minecraft 1.21.11's NumberProvider (class_5658): plain, for running the mod here.
package net.minecraft;

public interface class_5658 {
}
