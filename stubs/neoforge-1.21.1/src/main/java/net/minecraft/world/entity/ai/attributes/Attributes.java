// Stand-in for Minecraft 1.21.1's Attributes: the attributes the mod reads and changes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> ARMOR = create("attribute.name.generic.armor", 0.0D);
    public static final Holder<Attribute> ATTACK_DAMAGE = create("attribute.name.generic.attack_damage", 1.0D);
    public static final Holder<Attribute> MINING_EFFICIENCY = create("attribute.name.player.mining_efficiency", 0.0D);

    private Attributes() {
    }

    /**
     * Direct, unregistered holders; vanilla registers each attribute and its holder.
     */
    private static Holder<Attribute> create(String descriptionId, double defaultValue) {
        return Holder.direct(new Attribute(descriptionId, defaultValue));
    }
}
