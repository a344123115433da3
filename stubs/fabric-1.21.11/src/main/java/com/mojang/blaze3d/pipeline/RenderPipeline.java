// Stand-in for Blaze3D's RenderPipeline (Minecraft 1.21.11): plain, a named pipeline; nothing renders here.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
