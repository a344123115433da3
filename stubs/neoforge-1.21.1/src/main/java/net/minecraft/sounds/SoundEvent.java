// Stand-in for Minecraft 1.21.1's SoundEvent: plain, nothing plays here.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location) {
}
