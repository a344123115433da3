// Stand-in for Minecraft 1.21.1's ClientTooltipComponent: one line or image of a tooltip.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;

public interface ClientTooltipComponent {
    static ClientTooltipComponent create(FormattedText text) {
        return new ClientTooltipComponent() {
            @Override
            public int getHeight() {
                return 10;
            }

            @Override
            public int getWidth(Font font) {
                return font.width(text);
            }

            @Override
            public void renderText(Font font, int x, int y, GuiGraphics graphics) {
                // Styles are dropped here; Minecraft draws the text with its formatting.
                graphics.drawString(font, text.getString(), x, y, 0xFFFFFFFF, true);
            }
        };
    }

    static ClientTooltipComponent create(TooltipComponent data) {
        return RegisterClientTooltipComponentFactoriesEvent.create(data);
    }

    int getHeight();

    int getWidth(Font font);

    default void renderText(Font font, int x, int y, GuiGraphics graphics) {
    }

    default void renderImage(Font font, int x, int y, GuiGraphics graphics) {
    }
}
