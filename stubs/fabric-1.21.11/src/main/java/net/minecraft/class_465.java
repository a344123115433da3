// Stand-in for Minecraft 1.21.11's AbstractContainerScreen (class_465): plain; draws its slots and knows the slot under the mouse.
package net.minecraft;

import java.util.Optional;

public abstract class class_465<T extends class_1703> extends class_437 implements class_3936<T> {
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_25267 = 8;
    protected int field_25268 = 6;
    protected int field_25269 = 8;
    protected int field_25270 = 72;
    protected int field_2776;
    protected int field_2800;
    protected class_1735 field_2787;
    protected final T field_2797;

    protected class_465(T menu, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = menu;
    }

    @Override
    public T method_17577() {
        return field_2797;
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    /** Background, widgets, then each slot's item and decorations; the slot under the mouse becomes the hovered one. */
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Draws no title or inventory labels, no carried item and no hovered-slot highlight, all
        // of which Minecraft's AbstractContainerScreen draws, and it never asks whether a slot is
        // active.
        method_2389(graphics, partialTick, mouseX, mouseY);
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        field_2787 = null;
        for (class_1735 slot : field_2797.field_7761) {
            int x = field_2776 + slot.field_7873;
            int y = field_2800 + slot.field_7872;
            graphics.method_51427(slot.method_7677(), x, y);
            graphics.method_51431(field_22793, slot.method_7677(), x, y);
            if (method_2378(slot.field_7873, slot.field_7872, 16, 16, mouseX, mouseY)) {
                field_2787 = slot;
            }
        }
    }

    protected abstract void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY);

    protected boolean method_2378(int x, int y, int width, int height, double mouseX, double mouseY) {
        double localX = mouseX - field_2776;
        double localY = mouseY - field_2800;
        return localX >= x - 1 && localX < x + width + 1 && localY >= y - 1 && localY < y + height + 1;
    }

    /** The hovered slot's item tooltip. */
    protected void method_2380(class_332 graphics, int mouseX, int mouseY) {
        if (field_2787 != null && field_2787.method_7681()) {
            class_1799 stack = field_2787.method_7677();
            // Passes no tooltip image, so any image the item supplies is dropped, and a carried
            // item doesn't hide the tooltip as it does in Minecraft.
            graphics.method_51437(field_22793, method_25408(field_22787, stack), Optional.empty(), mouseX, mouseY, null);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
