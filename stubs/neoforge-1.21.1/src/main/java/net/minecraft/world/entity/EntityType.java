// Stand-in for Minecraft 1.21.1's EntityType: a kind of entity with its size and health.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Mob> PIG = register("pig", Mob::new, 10.0F, 0.9F, 0.9F);
    public static final EntityType<Mob> ZOMBIE = register("zombie", Mob::new, 20.0F, 0.6F, 1.95F);
    public static final EntityType<Mob> SKELETON = register("skeleton", Mob::new, 20.0F, 0.6F, 1.99F);
    public static final EntityType<Mob> ENDERMAN = register("enderman", Mob::new, 40.0F, 0.6F, 2.9F);
    public static final EntityType<Player> PLAYER = register("player", null, 20.0F, 0.6F, 1.8F);
    public static final EntityType<ItemEntity> ITEM = register("item", null, 0.0F, 0.25F, 0.25F);
    public static final EntityType<Arrow> ARROW = register("arrow", null, 0.0F, 0.5F, 0.5F);

    private final EntityFactory<T> factory;
    /**
     * Health sits on the type here; in Minecraft it is the max_health attribute from the type's
     * default attributes.
     */
    private final float maxHealth;
    private final float width;
    private final float height;

    public EntityType(EntityFactory<T> factory, float maxHealth, float width, float height) {
        this.factory = factory;
        this.maxHealth = maxHealth;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityFactory<T> factory, float health, float width, float height) {
        return BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(name), new EntityType<>(factory, health, width, height));
    }

    public T create(Level level) {
        // A null factory throws here; Minecraft creates items and arrows and gives null for
        // players.
        return factory.create(this, level);
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getDescriptionId() {
        return BuiltInRegistries.ENTITY_TYPE.getKey(this).toLanguageKey("entity");
    }

    public Component getDescription() {
        return Component.translatable(getDescriptionId());
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
