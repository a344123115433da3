// Stand-in for Jade's client registration: plain; Jade's client start, the entity providers, and the tooltip Jade shows for an entity.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.config.IPluginConfig;

public final class WailaClientRegistration implements IWailaClientRegistration, ClientModInitializer {
    private record Entry(IEntityComponentProvider provider, Class<? extends class_1297> entityClass) {
    }

    private static WailaClientRegistration current;
    private final List<Entry> entries = new ArrayList<>();

    /** Jade's client start: each "jade" entrypoint registers its providers here. */
    @Override
    public void onInitializeClient() {
        current = this;
        FabricLoader.getInstance().getEntrypoints("jade", IWailaPlugin.class).forEach(plugin -> plugin.registerClient(this));
    }

    /** The registration Jade made when the client started. */
    public static WailaClientRegistration current() {
        return current;
    }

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
