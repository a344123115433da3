// Stand-in for Minecraft 1.21.11's EditBox (class_342): plain, a text value up to a maximum length.
package net.minecraft;

public class class_342 extends class_339 {
    private String value = "";
    private int maxLength = 32;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            value = value.substring(0, maxLength);
        }
    }

    /**
     * Stores the value with only the length cut; Minecraft's EditBox also drops any value its
     * filter rejects and calls its value-change responder.
     */
    public void method_1852(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    public String method_1882() {
        return value;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_51433(class_310.method_1551().field_1772, value, method_46426() + 4, method_46427() + 6, 0xFFE0E0E0, true);
    }
}
