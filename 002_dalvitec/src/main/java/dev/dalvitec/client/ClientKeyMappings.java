package dev.dalvitec.client;

import dev.dalvitec.DalviTecMod;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import org.lwjgl.glfw.GLFW;

public final class ClientKeyMappings {
    private static final class_304.class_11900 CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655(DalviTecMod.MOD_ID, "general"));

    /** Expands the weapon tooltip; bound to left shift by default. */
    public static final class_304 EXPAND_TOOLTIP = new class_304("key.dalvitec.expand_tooltip",
            GLFW.GLFW_KEY_LEFT_SHIFT, CATEGORY);

    private ClientKeyMappings() {
    }

    /**
     * True while the expand key or either shift key is held.
     */
    public static boolean isTooltipExpandHeld() {
        // Either check alone is enough, so rebinding EXPAND_TOOLTIP does not disable the second
        // check.
        return EXPAND_TOOLTIP.method_1434() || class_310.method_1551().method_74187();
    }

    public static void register() {
        // The mapping must be registered during client setup to appear in controls and be polled.
        KeyBindingHelper.registerKeyBinding(EXPAND_TOOLTIP);
    }
}
