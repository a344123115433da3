// Stand-in for Minecraft 1.21.1's ProjectileWeaponItem: a weapon that fires projectiles.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public abstract class ProjectileWeaponItem extends Item {
    protected ProjectileWeaponItem(Properties properties) {
        super(properties);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 72000;
    }

    /** Spawns one arrow fired from the weapon, owned by the shooter. */
    protected AbstractArrow shoot(Level level, LivingEntity shooter, ItemStack weapon) {
        // Always one plain arrow; Minecraft fires each given projectile.
        Arrow arrow = new Arrow(level, shooter, new ItemStack(Items.ARROW), weapon);
        level.addFreshEntity(arrow);
        weapon.hurtAndBreak(1, shooter, net.minecraft.world.entity.EquipmentSlot.MAINHAND);
        return arrow;
    }
}
