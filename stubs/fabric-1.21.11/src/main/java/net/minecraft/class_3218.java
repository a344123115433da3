// Stand-in for Minecraft 1.21.11's ServerLevel (class_3218): plain, the server's level with its entities, rules and saved data.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

/**
 * Entities sit in a plain list and particles are recorded, not sent, and a tick only advances the
 * clocks, unlike Minecraft's level.
 */
public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 dataStorage;
    private final List<class_1297> entities = new ArrayList<>();

    public class_3218(MinecraftServer server, class_26 dataStorage) {
        super(false);
        this.server = server;
        this.dataStorage = dataStorage;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    @Override
    public List<class_3222> method_18456() {
        return entities.stream().filter(class_3222.class::isInstance).map(class_3222.class::cast).toList();
    }

    public List<class_1297> entities() {
        return List.copyOf(entities);
    }

    public class_26 method_17983() {
        return dataStorage;
    }

    public class_1928 method_64395() {
        return server.gameRules();
    }

    /** Adds a new entity to the level; Fabric's entity-load listeners are told. */
    public boolean method_8649(class_1297 entity) {
        if (entities.contains(entity)) {
            return false;
        }
        entities.add(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }

    void removeEntity(class_1297 entity) {
        if (entities.remove(entity)) {
            ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, this);
        }
    }

    public int method_65096(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz,
            double speed) {
        particles.add(new Particles(particle, x, y, z, count));
        // Gives back the requested count, where Minecraft gives the number of players the
        // particles were sent to.
        return count;
    }

    /** One game tick: the clocks move on. */
    public void method_18765() {
        gameTime++;
        dayTime++;
    }
}
