// Stand-in for Jade's IWailaClientRegistration: plain, for running the mod here.
package snownee.jade.api;

import net.minecraft.class_1297;

public interface IWailaClientRegistration {
    void registerEntityComponent(IEntityComponentProvider provider, Class<? extends class_1297> entityClass);
}
