// Stand-in for NeoForge 21.1's CommonHooks: posts the game events where NeoForge's patched Minecraft posts them.
package net.neoforged.neoforge.common;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

public final class CommonHooks {
    private CommonHooks() {
    }

    /** The incoming damage after LivingIncomingDamageEvent, or -1 when a handler cancelled it. */
    public static float onEntityIncomingDamage(LivingEntity entity, DamageSource source, float amount) {
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(entity, source, amount));
        return event.isCanceled() ? -1.0F : event.getAmount();
    }

    public static float onLivingDamagePre(LivingEntity entity, DamageSource source, float damage) {
        return NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(entity, source, damage)).getNewDamage();
    }

    public static void onLivingDamagePost(LivingEntity entity, DamageSource source, float damage) {
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(entity, source, damage));
    }

    /** False when AttackEntityEvent was cancelled. */
    public static boolean onPlayerAttackTarget(Player player, Entity target) {
        return !NeoForge.EVENT_BUS.post(new AttackEntityEvent(player, target)).isCanceled();
    }
}
