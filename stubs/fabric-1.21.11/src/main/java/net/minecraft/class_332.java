// Stand-in for Minecraft 1.21.11's GuiGraphics (class_332): plain; records what it is asked to draw (ARGB with alpha 0 draws nothing).
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class class_332 {
    public record Text(String text, int x, int y, int color) {
    }

    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    public record Item(class_1799 stack, int x, int y) {
    }

    public record Sprite(class_2960 sprite, int x, int y, int width, int height, int color) {
    }

    public record Tooltip(List<class_2561> lines, Optional<class_5632> image, int x, int y) {
    }

    private final class_310 minecraft;
    public final List<Text> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<Item> items = new ArrayList<>();
    public final List<Sprite> sprites = new ArrayList<>();
    public final List<Tooltip> tooltips = new ArrayList<>();

    public class_332(class_310 minecraft) {
        this.minecraft = minecraft;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1, y1, x2, y2, color));
    }

    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        if (color >>> 24 != 0) {
            texts.add(new Text(text, x, y, color));
        }
    }

    public void method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        method_51433(font, text.getString(), x, y, color, shadow);
    }

    public void method_27534(class_327 font, class_2561 text, int x, int y, int color) {
        method_51439(font, text, x - font.method_27525(text) / 2, y, color, true);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) {
            items.add(new Item(stack, x, y));
        }
    }

    /** The count in a slot's corner. */
    public void method_51431(class_327 font, class_1799 stack, int x, int y) {
        // Only the count is drawn, where Minecraft also draws the durability bar and cooldown
        // overlay here.
        if (stack.method_7947() > 1) {
            method_51433(font, Integer.toString(stack.method_7947()), x + 17 - font.method_1727(Integer.toString(stack.method_7947())), y + 9, 0xFFFFFFFF, true);
        }
    }

    public void method_25290(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        // Records the full size but drops u, v and the texture size, which choose the drawn region
        // of the texture in Minecraft.
        sprites.add(new Sprite(texture, x, y, width, height, 0xFFFFFFFF));
    }

    public void method_52707(RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height, int color) {
        sprites.add(new Sprite(sprite, x, y, width, height, color));
    }

    /** A tooltip: its lines, then its image drawn by the client component made for it. */
    public void method_51437(class_327 font, List<class_2561> lines, Optional<class_5632> image, int x, int y,
            class_2960 background) {
        // Lines start at x+12, y-12 and are 10 pixels apart, and the background is ignored,
        // without the wrapping and on-screen placement Minecraft gives tooltips.
        tooltips.add(new Tooltip(List.copyOf(lines), image, x, y));
        for (int line = 0; line < lines.size(); line++) {
            method_51439(font, lines.get(line), x + 12, y - 12 + line * 10, 0xFFFFFFFF, true);
        }
        image.map(class_5684::method_32663).ifPresent(component -> component.method_32666(font, x + 12,
                y - 12 + lines.size() * 10, component.method_32664(font), component.method_32661(font), this));
    }

    public void method_51438(class_327 font, class_2561 text, int x, int y) {
        method_51437(font, List.of(text), Optional.empty(), x, y, null);
    }

    public void method_51446(class_327 font, class_1799 stack, int x, int y) {
        method_51437(font, class_437.method_25408(minecraft, stack), Optional.empty(), x, y, null);
    }
}
