// Stand-in for Minecraft 1.21.11's Gui (class_329): plain; the HUD is what Fabric's HudRenderCallback listeners draw.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_329 {
    /**
     * Draws only what HUD listeners add; the game also draws the hotbar, health and chat.
     */
    public void method_1753(class_332 graphics, class_9779 deltaTracker) {
        HudRenderCallback.EVENT.invoker().onHudRender(graphics, deltaTracker);
    }
}
