// Stand-in for Minecraft 1.21.11's ClientTooltipComponent (class_5684): plain; made for tooltip data by Fabric's TooltipComponentCallback.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.TooltipComponentCallback;

public interface class_5684 {
    int method_32661(class_327 font);

    int method_32664(class_327 font);

    default void method_32665(class_332 graphics, class_327 font, int x, int y) {
    }

    default void method_32666(class_327 font, int x, int y, int width, int height, class_332 graphics) {
    }

    static class_5684 method_32663(class_5632 data) {
        // Only the Fabric callback is asked; Minecraft also builds components for its own data,
        // such as bundle contents.
        class_5684 component = TooltipComponentCallback.EVENT.invoker().getComponent(data);
        if (component == null) {
            throw new IllegalArgumentException("Unknown TooltipComponent");
        }
        return component;
    }
}
