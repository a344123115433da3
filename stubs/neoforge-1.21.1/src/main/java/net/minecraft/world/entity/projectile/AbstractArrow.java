// Stand-in for Minecraft 1.21.1's AbstractArrow: an arrow that remembers the stack it came from.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    private final ItemStack pickupItemStack;
    private final ItemStack firedFromWeapon;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level, LivingEntity owner, ItemStack pickup, ItemStack weapon) {
        super(type, level);
        setOwner(owner);
        // Owner height times 0.85; vanilla starts arrows just below the owner's eyes.
        setPos(owner.getX(), owner.getY() + owner.getBbHeight() * 0.85D, owner.getZ());
        this.pickupItemStack = pickup.copy();
        this.firedFromWeapon = weapon == null ? ItemStack.EMPTY : weapon.copy();
    }

    public ItemStack getPickupItemStackOrigin() {
        return pickupItemStack;
    }
}
