// Stand-in for NeoForge 21.1's EventHooks: posts the item-use events where NeoForge's patched Minecraft posts them.
package net.neoforged.neoforge.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.ArrowLooseEvent;

public final class EventHooks {
    private EventHooks() {
    }

    /** True when LivingEntityUseItemEvent.Stop was cancelled. */
    public static boolean onUseItemStop(LivingEntity entity, ItemStack item, int duration) {
        return NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Stop(entity, item, duration)).isCanceled();
    }

    /** The charge after ArrowLooseEvent, or -1 when it was cancelled. */
    public static int onArrowLoose(ItemStack bow, Level level, Player player, int charge, boolean hasAmmo) {
        ArrowLooseEvent event = NeoForge.EVENT_BUS.post(new ArrowLooseEvent(player, bow, level, charge, hasAmmo));
        return event.isCanceled() ? -1 : event.getCharge();
    }
}
