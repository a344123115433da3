// Stand-in for Minecraft 1.21.1's BowItem: releasing it fires NeoForge's ArrowLooseEvent, then an arrow.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.EventHooks;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(Properties properties) {
        super(properties);
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (entity instanceof Player player && EventHooks.onArrowLoose(stack, level, player, getUseDuration(stack, entity) - timeLeft, true) >= 0) {
            // No draw-power check here; vanilla skips shots under a tenth of full power.
            shoot(level, player, stack);
        }
    }
}
