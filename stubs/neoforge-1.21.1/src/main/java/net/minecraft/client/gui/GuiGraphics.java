// Stand-in for Minecraft 1.21.1's GuiGraphics: records the text and fills it is asked to draw; tooltips go through NeoForge's events.
package net.minecraft.client.gui;

import com.mojang.datafixers.util.Either;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.IItemDecorator;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.common.NeoForge;

public class GuiGraphics {
    /** Every text drawn, in order. */
    public final List<String> texts = new ArrayList<>();
    /** Every fill as {x1, y1, x2, y2, color}. */
    public final List<int[]> fills = new ArrayList<>();
    /** Every item drawn. */
    public final List<ItemStack> items = new ArrayList<>();
    /** How often the world behind a screen was blurred. */
    public int blurs;
    /** The colours the last item tooltip was drawn with. */
    public RenderTooltipEvent.Color lastTooltipColor;

    public int guiWidth() {
        return Minecraft.getInstance().getWindow().getGuiScaledWidth();
    }

    public int guiHeight() {
        return Minecraft.getInstance().getWindow().getGuiScaledHeight();
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        texts.add(text);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills.add(new int[] {x1, y1, x2, y2, color});
    }

    /**
     * Ignored here; Minecraft tints later drawing with it.
     */
    public void setColor(float red, float green, float blue, float alpha) {
    }

    /**
     * Draws and records nothing here.
     */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    /**
     * Draws and records nothing here.
     */
    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
    }

    public void renderItem(ItemStack stack, int x, int y) {
        items.add(stack);
    }

    /** Runs the item decorators registered for the stack's item, as NeoForge does after the count and bar. */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        for (IItemDecorator decorator : RegisterItemDecorationsEvent.DECORATORS.getOrDefault(stack.getItem(), List.of())) {
            decorator.render(this, font, stack, x, y);
        }
    }

    /**
     * Only records the text; Minecraft draws it in a tooltip box.
     */
    public void renderTooltip(Font font, Component text, int x, int y) {
        drawString(font, text, x, y, 0xFFFFFFFF, true);
    }

    /** An item tooltip: NeoForge's GatherComponents, then its Color, then each line and image. */
    public void renderTooltip(Font font, List<Component> lines, Optional<TooltipComponent> image, ItemStack stack, int x, int y) {
        List<Either<FormattedText, TooltipComponent>> elements = new ArrayList<>();
        lines.forEach(line -> elements.add(Either.left(line)));
        image.ifPresent(data -> elements.add(Math.min(1, elements.size()), Either.right(data)));
        RenderTooltipEvent.GatherComponents gather = NeoForge.EVENT_BUS.post(
                new RenderTooltipEvent.GatherComponents(stack, guiWidth(), guiHeight(), elements, -1));
        if (gather.isCanceled()) {
            return;
        }
        List<ClientTooltipComponent> components = gather.getTooltipElements().stream()
                .map(element -> element.map(ClientTooltipComponent::create, ClientTooltipComponent::create)).toList();
        lastTooltipColor = NeoForge.EVENT_BUS.post(new RenderTooltipEvent.Color(stack, this, x, y, font, 0xF0100010, 0x505000FF, 0x5028007F, components));
        for (ClientTooltipComponent component : components) {
            component.renderText(font, x, y, this);
            component.renderImage(font, x, y, this);
            y += component.getHeight();
        }
    }
}
