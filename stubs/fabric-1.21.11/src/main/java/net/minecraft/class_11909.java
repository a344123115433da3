// Stand-in for Minecraft 1.21.11's MouseButtonEvent (1.21.9+; intermediary name assumed, the mod never names it): plain.
package net.minecraft;

public record class_11909(double x, double y, int buttonCode) {
    public int method_74245() {
        return buttonCode;
    }
}
