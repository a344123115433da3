// Stand-in for Minecraft 1.21.1's Player: profile, inventory and menus; attacking, the shield, armor wear and death drops.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.OptionalInt;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.CommonHooks;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    protected Inventory inventory;
    public InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        setUUID(gameProfile.getId());
        this.inventory = new Inventory(this);
        this.inventoryMenu = new InventoryMenu(inventory, true, this);
        this.containerMenu = inventoryMenu;
    }

    public abstract boolean isCreative();

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public Component getName() {
        return Component.literal(gameProfile.getName());
    }

    public HumanoidArm getMainArm() {
        // Fixed to the right arm; vanilla reads the player's chosen main arm.
        return HumanoidArm.RIGHT;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case FEET, LEGS, CHEST, HEAD -> inventory.armor.get(slot.getIndex());
            default -> ItemStack.EMPTY;
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case FEET, LEGS, CHEST, HEAD -> inventory.armor.set(slot.getIndex(), stack);
            default -> {
            }
        }
    }

    public void displayClientMessage(Component message, boolean actionBar) {
    }

    public OptionalInt openMenu(MenuProvider provider) {
        return OptionalInt.empty();
    }

    /** Drops a stack in front of the player; the dropped item entity, or null for an empty stack. */
    public ItemEntity drop(ItemStack stack, boolean randomly) {
        if (stack.isEmpty()) {
            return null;
        }
        // Ignores randomly and sets no thrower, motion or pickup delay, all of which vanilla's
        // drop applies.
        ItemEntity entity = new ItemEntity(level(), getX(), getY() + 1.3D, getZ(), stack);
        level().addFreshEntity(entity);
        return entity;
    }

    /** A melee attack: NeoForge's AttackEntityEvent, then a player-attack hit with the attack damage, then weapon wear. */
    public void attack(Entity target) {
        if (!CommonHooks.onPlayerAttackTarget(this, target)) {
            return;
        }
        // A flat attack-damage hit with no cooldown scaling, critical hits, sweeping, knockback or
        // enchantment bonus, and wear is always 1, where vanilla applies these.
        ItemStack weapon = getMainHandItem();
        if (target.hurt(damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE))
                && !weapon.isEmpty()) {
            weapon.hurtAndBreak(1, this, EquipmentSlot.MAINHAND);
        }
    }

    /** A raised shield takes 1 + the damage as durability damage from hits of 3 or more. */
    @Override
    protected void hurtCurrentlyUsedShield(float damage) {
        // Any used item counts here, not just shields, and breaking plays no sound, unlike
        // vanilla.
        if (useItem.isEmpty() || damage < 3.0F) {
            return;
        }
        useItem.hurtAndBreak(1 + (int) Math.floor(damage), this, slotOf(useItem));
        if (useItem.isEmpty()) {
            stopUsingItem();
        }
    }

    private EquipmentSlot slotOf(ItemStack stack) {
        return getOffhandItem() == stack ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND;
    }

    /** Worn armor loses a quarter of the damage (at least 1) as durability. */
    @Override
    protected void hurtArmor(DamageSource source, float amount) {
        if (amount <= 0.0F) {
            return;
        }
        for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD}) {
            ItemStack armor = getItemBySlot(slot);
            if (!armor.isEmpty()) {
                armor.hurtAndBreak(Math.max(1, (int) (amount / 4.0F)), this, slot);
            }
        }
    }

    @Override
    public void die(DamageSource source) {
        boolean wasDead = isDead();
        super.die(source);
        if (!wasDead) {
            dropEquipment();
        }
    }

    protected void dropEquipment() {
        if (!(level() instanceof ServerLevel level) || !level.getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) {
            // Vanishing-curse items are dropped too; vanilla destroys them first.
            inventory.dropAll();
        }
    }
}
