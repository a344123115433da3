// Stand-in for Jade's client registration: keeps the entity providers and builds the tooltip for an entity looked at.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.LinkedHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.config.IPluginConfig;

public final class WailaClientRegistration implements IWailaClientRegistration {
    public static final WailaClientRegistration INSTANCE = new WailaClientRegistration();

    private final Map<IEntityComponentProvider, Class<? extends Entity>> providers = new LinkedHashMap<>();

    @Override
    public void registerEntityComponent(IEntityComponentProvider provider, Class<? extends Entity> entityClass) {
        // A second class for one provider replaces the first here; Jade keeps both.
        providers.put(provider, entityClass);
    }

    /** The lines every matching provider adds for the entity, as Jade shows them when it is looked at. */
    public List<Component> tooltip(Entity entity) {
        List<Component> lines = new ArrayList<>();
        EntityAccessor accessor = () -> entity;
        providers.forEach((provider, type) -> {
            if (type.isInstance(entity)) {
                provider.appendTooltip(lines::add, accessor, new IPluginConfig() {
                });
            }
        });
        return lines;
    }
}
