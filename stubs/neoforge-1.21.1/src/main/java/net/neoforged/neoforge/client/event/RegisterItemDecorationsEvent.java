// Stand-in for NeoForge 21.1's RegisterItemDecorationsEvent: the decorators drawn over each item's slot.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.IItemDecorator;

public class RegisterItemDecorationsEvent extends Event implements IModBusEvent {
    public static final Map<Item, List<IItemDecorator>> DECORATORS = new HashMap<>();

    public void register(ItemLike item, IItemDecorator decorator) {
        DECORATORS.computeIfAbsent(item.asItem(), ignored -> new ArrayList<>()).add(decorator);
    }
}
