// Stand-in for Jade's EntityAccessor: plain, for running the mod here.
package snownee.jade.api;

import net.minecraft.class_1297;

public interface EntityAccessor {
    class_1297 getEntity();
}
