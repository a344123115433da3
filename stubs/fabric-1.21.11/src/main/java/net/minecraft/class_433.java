// Stand-in for Minecraft 1.21.11's PauseScreen (class_433): plain, for running the mod here.
package net.minecraft;

public class class_433 extends class_437 {
    /**
     * showPauseMenu is ignored here; in the game it decides whether the menu buttons appear.
     */
    public class_433(boolean showPauseMenu) {
        super(class_2561.method_43471("menu.game"));
    }
}
