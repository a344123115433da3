package dev.dalvitec.server;

import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

/** Block breaking and mining speed hooks for leveled tools. */
@EventBusSubscriber(modid = "dalvitec")
public final class ToolEvents {
    private ToolEvents() {
    }

    /**
     * Cancels breaking a block while the player's tool is broken.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void preventBreakingWithBrokenTool(final BlockEvent.BreakEvent event) {
        if (ToolService.blocksBreaking(event.getPlayer())) {
            event.setCanceled(true);
        }
    }

    /**
     * Runs last, so tool XP is only awarded for breaks no other handler cancelled.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void trainToolOnBreak(final BlockEvent.BreakEvent event) {
        if (!event.isCanceled()) {
            ToolService.onBlockBroken(event.getPlayer(), event.getLevel(), event.getPos(), event.getState());
        }
    }

    /**
     * A null bonus leaves the stack's modifiers unchanged.
     */
    @SubscribeEvent
    public static void addMiningBonus(final ItemAttributeModifierEvent event) {
        final AttributeModifier bonus = ToolService.miningBonus(event.getItemStack());
        if (bonus != null) {
            // replaceModifier swaps out any modifier with the same id, so repeated events do not
            // stack the bonus.
            event.replaceModifier(Attributes.MINING_EFFICIENCY, bonus, EquipmentSlotGroup.MAINHAND);
        }
    }
}
