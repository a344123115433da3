// Stand-in for Minecraft 1.21.11's LivingEntity (class_1309): plain, health, equipment and the damage steps the mod's mixins join.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    /** Ticks since the entity was last hurt. */
    public int field_6278;
    public float field_6283;
    private float health;
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private class_1799 useItem = class_1799.field_8037;

    public class_1309(class_1299<?> type, class_1937 level) {
        super(type, level);
        this.health = type.defaultMaxHealth();
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0.0F, Math.min(health, method_6063()));
    }

    public float method_6063() {
        // The type's fixed value here; Minecraft reads the max health attribute.
        return method_5864().defaultMaxHealth();
    }

    public boolean method_29504() {
        return health <= 0.0F;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && !method_29504();
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_6047() {
        return method_6118(class_1304.field_6173);
    }

    public class_1799 method_5998(class_1268 hand) {
        return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
    }

    public void method_6019(class_1268 hand) {
        useItem = method_5998(hand);
    }

    public class_1799 method_6030() {
        return useItem;
    }

    /** Lets go of the item in use (a drawn bow is fired by the caller). */
    public void method_6075() {
        useItem = class_1799.field_8037;
    }

    public class_1306 method_6068() {
        return class_1306.field_6183;
    }

    /**
     * A hit on the server: nothing on the dead; otherwise the hurt timer restarts, the damage is applied and a
     * fatal hit kills. (LivingEntityDamageMixin joins at the start and after the timer is set.)
     */
    public boolean method_64397(class_3218 level, class_1282 source, float amount) {
        // No invulnerability window here: a second hit in the same tick still lands, unlike
        // Minecraft.
        if (method_29504()) {
            return false;
        }
        field_6278 = 0;
        method_6074(level, source, amount);
        if (method_29504()) {
            method_6078(source);
        }
        return true;
    }

    /** Applies the damage left after armour (no armour is simulated here). */
    protected void method_6074(class_3218 level, class_1282 source, float amount) {
        method_6033(health - amount);
    }

    public void method_6078(class_1282 source) {
        if (method_73183() instanceof class_3218 level) {
            method_16078(level);
        }
    }

    protected void method_16078(class_3218 level) {
    }
}
