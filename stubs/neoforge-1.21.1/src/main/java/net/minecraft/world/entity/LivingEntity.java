// Stand-in for Minecraft 1.21.1's LivingEntity: health, equipment, item use and NeoForge's damage events in hurt.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.event.EventHooks;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public float yBodyRot;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private float health;
    private boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = getMaxHealth();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return getType().getMaxHealth();
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !isDeadOrDying();
    }

    public boolean isDead() {
        return dead;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public void startUsingItem(InteractionHand hand) {
        useItem = getItemInHand(hand);
        useItemRemaining = useItem.getItem().getUseDuration(useItem, this);
    }

    /** Lets go of the used item: NeoForge's LivingEntityUseItemEvent.Stop, then the item's release (a bow fires). */
    public void releaseUsingItem() {
        if (!useItem.isEmpty() && !EventHooks.onUseItemStop(this, useItem, useItemRemaining)) {
            useItem.getItem().releaseUsing(useItem, level(), this, useItemRemaining);
        }
        stopUsingItem();
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    public boolean isBlocking() {
        // Any shield in use blocks at once; Minecraft waits five ticks of use.
        return useItem.getItem() instanceof ShieldItem;
    }

    public void onEquippedItemBroken(Item item, EquipmentSlot slot) {
    }

    /** The attribute's value: its default plus the modifiers of the items worn in the slots they apply to. */
    public double getAttributeValue(Holder<Attribute> attribute) {
        // Starts from the attribute's default; Minecraft starts from the entity's base value, such
        // as a zombie's armor of 2, and clamps to the attribute's range.
        double[] sums = {attribute.value().getDefaultValue(), 0.0D, 1.0D};
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            if (!stack.isEmpty()) {
                stack.getAttributeModifiers().forEach(slot, (held, modifier) -> {
                    if (held.equals(attribute)) {
                        switch (modifier.operation()) {
                            case ADD_VALUE -> sums[0] += modifier.amount();
                            case ADD_MULTIPLIED_BASE -> sums[1] += modifier.amount();
                            default -> sums[2] *= 1.0D + modifier.amount();
                        }
                    }
                });
            }
        }
        return sums[0] * (1.0D + sums[1]) * sums[2];
    }

    public int getArmorValue() {
        return (int) Math.floor(getAttributeValue(Attributes.ARMOR));
    }

    /**
     * Minecraft's hurt as NeoForge patches it: LivingIncomingDamageEvent, the shield, armor, LivingDamageEvent.Pre,
     * health, LivingDamageEvent.Post, then death. (The dalvitec hurt mixin calls CombatEvents.finishAttack on return.)
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (!(level() instanceof ServerLevel) || isDeadOrDying() || isRemoved()) {
            return false;
        }
        amount = CommonHooks.onEntityIncomingDamage(this, source, amount);
        if (amount < 0.0F) {
            return false;
        }
        boolean blocked = false;
        // Any blow with a causing entity is blocked; Minecraft checks the attack comes from in
        // front.
        if (amount > 0.0F && isBlocking() && source.getEntity() != null) {
            hurtCurrentlyUsedShield(amount);
            amount = 0.0F;
            blocked = true;
        }
        actuallyHurt(source, amount);
        if (isDeadOrDying()) {
            die(source);
        }
        return !blocked;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        if (!source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
            hurtArmor(source, amount);
            double armor = getAttributeValue(Attributes.ARMOR);
            // Only armor counts; Minecraft's divisor is 2 plus a quarter of toughness, then
            // resistance, enchantments and absorption cut more.
            amount *= (float) (1.0D - Math.max(armor * 0.2D, Math.min(20.0D, armor - amount / 2.0D)) / 25.0D);
        }
        float damage = CommonHooks.onLivingDamagePre(this, source, amount);
        if (damage != 0.0F) {
            setHealth(health - damage);
        }
        CommonHooks.onLivingDamagePost(this, source, damage);
    }

    protected void hurtArmor(DamageSource source, float amount) {
    }

    protected void hurtCurrentlyUsedShield(float damage) {
    }

    public void die(DamageSource source) {
        if (!dead) {
            dead = true;
            if (!(this instanceof net.minecraft.world.entity.player.Player)) {
                // Removed at once; Minecraft discards the body after a twenty-tick death
                // animation.
                discard();
            }
        }
    }
}
