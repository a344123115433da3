// Stand-in for Jade's client registration: plain; keeps the entity providers and gathers the tooltip Jade shows for an entity.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_2561;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.config.IPluginConfig;

public final class WailaClientRegistration implements IWailaClientRegistration {
    private record Entry(IEntityComponentProvider provider, Class<? extends class_1297> entityClass) {
    }

    private final List<Entry> entries = new ArrayList<>();

    @Override
    public void registerEntityComponent(IEntityComponentProvider provider, Class<? extends class_1297> entityClass) {
        entries.add(new Entry(provider, entityClass));
    }

    /** The lines Jade shows while the player looks at the entity. */
    public List<class_2561> tooltipFor(class_1297 entity) {
        List<class_2561> lines = new ArrayList<>();
        IPluginConfig config = new IPluginConfig() {
        };
        for (Entry entry : entries) {
            if (entry.entityClass().isInstance(entity)) {
                entry.provider().appendTooltip(lines::add, () -> entity, config);
            }
        }
        return lines;
    }
}
