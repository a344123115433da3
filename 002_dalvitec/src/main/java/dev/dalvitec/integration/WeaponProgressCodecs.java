/*
 * Serialises WeaponProgress. A record codec maps named fields to the record's accessors and
 * constructor, and the public CODEC wraps it so that every decoded value passes through
 * WeaponProgress.migrateFromStoredSchema. Encoding writes the value unchanged.
 */
package dev.dalvitec.integration;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.dalvitec.core.model.LegacyTier;
import dev.dalvitec.core.model.WeaponProgress;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_4844;

public final class WeaponProgressCodecs {
    /**
     * Upgrade ranks are stored as a map from string keys to int ranks.
     */
    private static final Codec<Map<String, Integer>> RANKS_CODEC =
            Codec.unboundedMap(Codec.STRING, Codec.INT);
    /**
     * Legacy tiers are written by their serialized name and read back through fromSerializedName.
     */
    private static final Codec<LegacyTier> LEGACY_TIER_CODEC =
            Codec.STRING.xmap(LegacyTier::fromSerializedName, LegacyTier::serializedName);
    /**
     * The fields in this group must follow the parameter order of the WeaponProgress constructor,
     * because apply passes them by position. instance_id, level, current_xp, total_xp and
     * unspent_points are required, so decoding fails without them. The optional fields default,
     * for example a missing schema_version reads as 1 and missing upgrade_ranks as an empty map.
     */
    private static final Codec<WeaponProgress> STORED_CODEC = RecordCodecBuilder.create(instance -> instance.group(
                    Codec.INT.optionalFieldOf("schema_version", 1)
                            .forGetter(WeaponProgress::schemaVersion),
                    class_4844.field_25122.fieldOf("instance_id").forGetter(WeaponProgress::instanceId),
                    Codec.INT.fieldOf("level").forGetter(WeaponProgress::level),
                    Codec.LONG.fieldOf("current_xp").forGetter(WeaponProgress::currentXp),
                    Codec.LONG.fieldOf("total_xp").forGetter(WeaponProgress::totalXp),
                    Codec.INT.fieldOf("unspent_points").forGetter(WeaponProgress::unspentPoints),
                    RANKS_CODEC.optionalFieldOf("upgrade_ranks", Map.of())
                            .forGetter(WeaponProgress::upgradeRanks),
                    Codec.DOUBLE.optionalFieldOf("total_damage_dealt", 0.0D)
                            .forGetter(WeaponProgress::totalDamageDealt),
                    Codec.LONG.optionalFieldOf("total_kills", 0L)
                            .forGetter(WeaponProgress::totalKills),
                    LEGACY_TIER_CODEC.optionalFieldOf("legacy_tier", LegacyTier.NONE)
                            .forGetter(WeaponProgress::legacyTier),
                    Codec.DOUBLE.optionalFieldOf("base_attack_damage", 0.0D)
                            .forGetter(WeaponProgress::baseAttackDamage))
            .apply(instance, WeaponProgress::new));
    /**
     * Migration runs on decode only; encode is the identity, so a migrated value is written back
     * as it now stands.
     */
    public static final Codec<WeaponProgress> CODEC = STORED_CODEC.xmap(
            WeaponProgress::migrateFromStoredSchema, Function.identity());

    private WeaponProgressCodecs() {
    }
}
