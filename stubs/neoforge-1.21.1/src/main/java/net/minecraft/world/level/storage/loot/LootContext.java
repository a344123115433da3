// Stand-in for Minecraft 1.21.1's LootContext: the loot table being rolled, its level and random.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

public class LootContext {
    /**
     * Holds no loot parameters, such as the killing entity, that Minecraft's LootContext offers.
     */
    private final ServerLevel level;
    private final ResourceLocation queriedLootTableId;
    private final RandomSource random;

    public LootContext(ServerLevel level, ResourceLocation queriedLootTableId, RandomSource random) {
        this.level = level;
        this.queriedLootTableId = queriedLootTableId;
        this.random = random;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public ResourceLocation getQueriedLootTableId() {
        return queriedLootTableId;
    }

    public RandomSource getRandom() {
        return random;
    }
}
