// Stand-in for Minecraft 1.21.1's DamageSources: makes the damage sources of the vanilla types.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /**
     * Derives the message id from the key's path; Minecraft reads it from the registered damage
     * type.
     */
    static String msgId(ResourceKey<DamageType> type) {
        String path = type.location().getPath();
        return switch (path) {
            case "generic_kill" -> "genericKill";
            case "player_attack" -> "player";
            case "mob_attack" -> "mob";
            case "fly_into_wall" -> "flyIntoWall";
            default -> path;
        };
    }

    public DamageSource source(ResourceKey<DamageType> type, Entity direct, Entity causing) {
        return new DamageSource(type, direct, causing);
    }

    public DamageSource genericKill() {
        return source(DamageTypes.GENERIC_KILL, null, null);
    }

    public DamageSource playerAttack(Player player) {
        return source(DamageTypes.PLAYER_ATTACK, player, player);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return source(DamageTypes.MOB_ATTACK, mob, mob);
    }

    public DamageSource arrow(Entity arrow, Entity owner) {
        return source(DamageTypes.ARROW, arrow, owner);
    }
}
