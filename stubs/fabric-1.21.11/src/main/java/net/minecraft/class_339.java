// Stand-in for Minecraft 1.21.11's AbstractWidget (class_339): plain, a box with a message that can be clicked.
package net.minecraft;

public abstract class class_339 implements class_364, class_4068 {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private class_2561 message;
    private class_7919 tooltip;
    public boolean field_22763 = true;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public class_2561 method_25369() {
        return message;
    }

    public class_7919 tooltip() {
        return tooltip;
    }

    public void method_47400(class_7919 tooltip) {
        this.tooltip = tooltip;
    }

    /**
     * The active flag is ignored here, while Minecraft's widget must be active and visible before
     * the mouse counts as over it.
     */
    public boolean method_25405(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /** A click on the widget while it is active. */
    public void method_25348(double mouseX, double mouseY) {
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_27534(class_310.method_1551().field_1772, message, x + width / 2, y + (height - 8) / 2,
                field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }
}
