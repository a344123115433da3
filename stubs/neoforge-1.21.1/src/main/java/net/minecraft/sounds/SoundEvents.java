// Stand-in for Minecraft 1.21.1's SoundEvents: the sounds the mod names.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_CHIME = create("block.amethyst_block.chime");
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = create("entity.experience_orb.pickup");
    public static final SoundEvent SMITHING_TABLE_USE = create("block.smithing_table.use");
    public static final SoundEvent UI_TOAST_CHALLENGE_COMPLETE = create("ui.toast.challenge_complete");

    private SoundEvents() {
    }

    private static SoundEvent create(String name) {
        return new SoundEvent(ResourceLocation.withDefaultNamespace(name));
    }
}
