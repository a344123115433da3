// Stand-in for Minecraft 1.21.11's DataVersion (intermediary name assumed, the mod never names it): plain.
package net.minecraft;

public record class_6595(int comp_4038) {
}
