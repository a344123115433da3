/*
 * Declares the key that expands the weapon tooltip and registers it with the client. Tooltip code
 * can ask whether expansion is requested, which counts the bound key or a held shift.
 */
package dev.dalvitec.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.dalvitec.DalviTecMod;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

@EventBusSubscriber(modid = DalviTecMod.MOD_ID, value = Dist.CLIENT)
public final class ClientKeyMappings {
    /**
     * Translation key for the group these mappings appear under in the controls screen.
     */
    private static final String CATEGORY = "key.categories.dalvitec";

    /** Expands the weapon tooltip; bound to left shift by default. */
    public static final KeyMapping EXPAND_TOOLTIP = new KeyMapping("key.dalvitec.expand_tooltip",
            InputConstants.Type.KEYSYM, InputConstants.KEY_LSHIFT, CATEGORY);

    private ClientKeyMappings() {
    }

    /**
     * True while the expand key or either shift key is held.
     */
    public static boolean isTooltipExpandHeld() {
        // Shift works even after the player rebinds the expand key to something else, so the two
        // inputs are additive rather than one replacing the other.
        return EXPAND_TOOLTIP.isDown() || Screen.hasShiftDown();
    }

    /**
     * Found through the subscriber annotation and only on the client distribution, so no explicit
     * listener is added in the mod constructor.
     */
    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(EXPAND_TOOLTIP);
    }
}
