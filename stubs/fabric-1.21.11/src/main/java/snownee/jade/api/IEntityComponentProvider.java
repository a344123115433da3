// Stand-in for Jade's IEntityComponentProvider: plain, for running the mod here.
package snownee.jade.api;

import net.minecraft.class_2960;
import snownee.jade.api.config.IPluginConfig;

public interface IEntityComponentProvider {
    class_2960 getUid();

    void appendTooltip(ITooltip tooltip, EntityAccessor accessor, IPluginConfig config);
}
