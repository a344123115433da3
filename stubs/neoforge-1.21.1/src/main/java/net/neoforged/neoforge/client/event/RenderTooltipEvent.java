// Stand-in for NeoForge 21.1's RenderTooltipEvent: GatherComponents lets handlers add tooltip parts, Color sets the colours.
package net.neoforged.neoforge.client.event;

import com.mojang.datafixers.util.Either;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class RenderTooltipEvent extends Event {
    private final ItemStack itemStack;

    protected RenderTooltipEvent(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public static class GatherComponents extends RenderTooltipEvent implements ICancellableEvent {
        private final List<Either<FormattedText, TooltipComponent>> tooltipElements;

        public GatherComponents(ItemStack stack, int screenWidth, int screenHeight,
                                List<Either<FormattedText, TooltipComponent>> tooltipElements, int maxWidth) {
            // The screen width, screen height and maxWidth arguments are dropped here, while
            // NeoForge's event keeps them and offers getters, plus a setter for maxWidth.
            super(stack);
            this.tooltipElements = tooltipElements;
        }

        public List<Either<FormattedText, TooltipComponent>> getTooltipElements() {
            return tooltipElements;
        }
    }

    public static class Color extends RenderTooltipEvent {
        private final List<ClientTooltipComponent> components;
        private int backgroundStart;
        private int backgroundEnd;
        private int borderStart;
        private int borderEnd;

        public Color(ItemStack stack, GuiGraphics graphics, int x, int y, Font font, int background, int borderStart,
                     int borderEnd, List<ClientTooltipComponent> components) {
            // The graphics, x, y and font arguments are dropped, and no getters read the four
            // colours back, unlike NeoForge's event.
            super(stack);
            this.components = components;
            this.backgroundStart = background;
            this.backgroundEnd = background;
            this.borderStart = borderStart;
            this.borderEnd = borderEnd;
        }

        public List<ClientTooltipComponent> getComponents() {
            return components;
        }

        public void setBackgroundStart(int color) {
            this.backgroundStart = color;
        }

        public void setBackgroundEnd(int color) {
            this.backgroundEnd = color;
        }

        public void setBorderStart(int color) {
            this.borderStart = color;
        }

        public void setBorderEnd(int color) {
            this.borderEnd = color;
        }
    }
}
