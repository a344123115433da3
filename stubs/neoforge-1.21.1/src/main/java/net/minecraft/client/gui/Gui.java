// Stand-in for Minecraft 1.21.1's in-game Gui: keeps the action bar messages; rendering posts NeoForge's RenderGuiEvent.Post.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Gui {
    /** What was shown above the hotbar, in order. */
    public final List<Component> overlayMessages = new ArrayList<>();

    public void setOverlayMessage(Component message, boolean animateColor) {
        // Minecraft keeps only the newest message.
        overlayMessages.add(message);
    }

    public void render(GuiGraphics graphics, float partialTick) {
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
    }
}
