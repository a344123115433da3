// Stand-in for Minecraft 1.21.11's Screen (class_437): plain; keeps its widgets, renders them, hands clicks to them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public abstract class class_437 implements class_4068 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_339> widgets = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** The screen's widgets, in the order they were added. */
    public List<class_339> widgets() {
        return widgets;
    }

    public void method_25423(class_310 minecraft, int width, int height) {
        this.field_22787 = minecraft;
        this.field_22793 = minecraft.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_41843();
        ScreenEvents.AFTER_INIT.invoker().afterInit(minecraft, this, width, height);
    }

    protected void method_25426() {
    }

    protected void method_41843() {
        widgets.clear();
        method_25426();
    }

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        for (class_339 widget : List.copyOf(widgets)) {
            widget.method_25394(graphics, mouseX, mouseY, partialTick);
        }
    }

    /** A mouse click: the first active widget under the mouse takes it. */
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        // The button, doubleClick and visibility are ignored and no widget takes focus; Minecraft
        // hands the click to each widget's own mouseClicked.
        for (class_339 widget : List.copyOf(widgets)) {
            if (widget.field_22763 && widget.method_25405(click.x(), click.y())) {
                widget.method_25348(click.x(), click.y());
                return true;
            }
        }
        return false;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    /** The lines of an item's tooltip, as the screen shows them. */
    public static List<class_2561> method_25408(class_310 minecraft, class_1799 stack) {
        return stack.method_7950(class_1792.class_9635.field_51353, minecraft.field_1724, class_1836.field_41070);
    }
}
