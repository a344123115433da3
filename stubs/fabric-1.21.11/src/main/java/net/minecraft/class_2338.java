// Stand-in for Minecraft 1.21.11's BlockPos (class_2338): plain, for running the mod here.
package net.minecraft;

public record class_2338(int method_10263, int method_10264, int method_10260) {
}
