// Stand-in for Minecraft 1.21.11's Entity (class_1297): plain, a position, an id and a level; no physics.
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class class_1297 implements class_5568, class_1275 {
    private static final AtomicInteger IDS = new AtomicInteger();

    private final class_1299<?> type;
    private final class_1937 level;
    private final int id = IDS.incrementAndGet();
    private final class_5819 random = class_5819.method_43047();
    protected UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private boolean removed;
    private boolean invisible;

    public class_1297(class_1299<?> type, class_1937 level) {
        this.type = type;
        this.level = level;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_73183() {
        return level;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_73189() {
        return new class_243(x, y, z);
    }

    public float method_17681() {
        return type.method_17685();
    }

    public float method_17682() {
        return type.method_17686();
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float method_5739(class_1297 other) {
        return (float) Math.sqrt(method_5858(other));
    }

    public boolean method_5805() {
        return !removed;
    }

    /** Removes the entity from its level. */
    public void method_31472() {
        removed = true;
        if (level instanceof class_3218 serverLevel) {
            serverLevel.removeEntity(this);
        }
    }

    public class_5819 method_59922() {
        return random;
    }

    /**
     * Always false here, since nothing sets the flag, while Minecraft reads the entity's shared
     * invisible flag.
     */
    public boolean method_5767() {
        return invisible;
    }

    @Override
    public int method_5628() {
        return id;
    }

    @Override
    public UUID method_5667() {
        return uuid;
    }

    /**
     * Always the type's name here, while Minecraft gives a custom name first when one is set.
     */
    @Override
    public class_2561 method_5476() {
        return type.method_5897();
    }
}
