// Stand-in for Minecraft 1.21.11's RenderPipelines (class_10799): plain, for running the mod here.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class class_10799 {
    public static final RenderPipeline field_56883 = new RenderPipeline("gui_textured");

    private class_10799() {
    }
}
