// Stand-in for Minecraft 1.21.1's ShieldItem: raised to block.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

/**
 * Unlike the game, planks do not repair it.
 */
public class ShieldItem extends Item {
    public ShieldItem(Properties properties) {
        super(properties);
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.BLOCK;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 72000;
    }
}
