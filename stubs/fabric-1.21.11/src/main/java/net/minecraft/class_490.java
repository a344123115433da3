// Stand-in for Minecraft 1.21.11's InventoryScreen (class_490): plain, for running the mod here.
package net.minecraft;

public class class_490 extends class_465<class_1723> {
    public class_490(class_1657 player) {
        super(player.field_7498, player.method_31548(), class_2561.method_43471("container.crafting"));
    }

    /**
     * Draws no background; Minecraft draws the inventory texture and the player.
     */
    @Override
    protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
    }
}
