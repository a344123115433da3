// Stand-in for Minecraft 1.21.11's Level (class_1937): plain, time, blocks by position, and a record of the effects played.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    public record Sound(class_1297 except, double x, double y, double z, class_3414 sound, class_3419 source, float volume,
            float pitch) {
    }

    public record Particles(class_2394 particle, double x, double y, double z, int count) {
    }

    public record LevelEvent(int type, class_2338 pos, int data) {
    }

    private final boolean clientSide;
    private final class_5819 random = class_5819.method_43047();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    protected long gameTime;
    protected long dayTime;
    /** Every sound, particle and level event played here, in order. */
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particles> particles = new ArrayList<>();
    public final List<LevelEvent> levelEvents = new ArrayList<>();

    protected class_1937(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public abstract MinecraftServer method_8503();

    public abstract List<? extends class_1657> method_18456();

    public boolean method_8608() {
        return clientSide;
    }

    public long method_75260() {
        return gameTime;
    }

    public long method_8532() {
        return dayTime;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public boolean method_8652(class_2338 pos, class_2680 state) {
        // Stores with no neighbour updates or height check and always reports success, unlike
        // vanilla.
        blocks.put(pos, state);
        return true;
    }

    public void method_20290(int type, class_2338 pos, int data) {
        levelEvents.add(new LevelEvent(type, pos, data));
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 source,
            float volume, float pitch) {
        sounds.add(new Sound(except, x, y, z, sound, source, volume, pitch));
    }

    public void method_55116(class_1297 entity, class_3414 sound, class_3419 source, float volume, float pitch) {
        sounds.add(new Sound(null, entity.method_23317(), entity.method_23318(), entity.method_23321(), sound, source, volume,
                pitch));
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double dx, double dy, double dz) {
        // Records every call with a count of one and drops the velocity; vanilla's server level
        // shows nothing for this method.
        particles.add(new Particles(particle, x, y, z, 1));
    }
}
