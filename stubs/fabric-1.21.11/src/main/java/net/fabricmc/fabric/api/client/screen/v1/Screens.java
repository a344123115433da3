// Stand-in for Fabric API's Screens: plain, for running the mod here.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.List;

import net.minecraft.class_339;
import net.minecraft.class_437;

public final class Screens {
    private Screens() {
    }

    /** The screen's widgets; a widget added here is added to the screen. */
    public static List<class_339> getButtons(class_437 screen) {
        return screen.widgets();
    }
}
