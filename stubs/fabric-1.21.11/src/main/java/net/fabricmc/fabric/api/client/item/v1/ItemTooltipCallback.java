// Stand-in for Fabric API's ItemTooltipCallback: plain, for running the mod here.
package net.fabricmc.fabric.api.client.item.v1;

import java.util.List;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public interface ItemTooltipCallback {
    Event<ItemTooltipCallback> EVENT = EventFactory.createArrayBacked(ItemTooltipCallback.class,
            listeners -> (stack, context, flag, lines) -> {
                for (ItemTooltipCallback listener : listeners) {
                    listener.getTooltip(stack, context, flag, lines);
                }
            });

    void getTooltip(class_1799 stack, class_1792.class_9635 context, class_1836 flag, List<class_2561> lines);
}
