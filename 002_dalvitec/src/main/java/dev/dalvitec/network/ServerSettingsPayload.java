/*
 * Carries the server's settings to a client as one record of 23 fields. These cover level curve
 * values, kill and armor XP rules, level damage bonus values, an XP table that may be empty, and
 * two flags. fromServer fills the record from ServerConfig, defaults supplies a fixed set of
 * values, and STREAM_CODEC writes and reads the fields in declaration order. On decode, only the
 * XP table is validated; every other field is taken as read.
 */
package dev.dalvitec.network;

import dev.dalvitec.config.ServerConfig;

import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Client-safe representation of authoritative server configuration. */
public record ServerSettingsPayload(
        int maxLevel, long baseXp, double growthFactor, boolean allowCreativeProgress,
        int relicLevelPercent, int legacyLevelPercent, boolean killXpEnabled,
        boolean playerKillXpEnabled, double killBonus, long maxXpPerAttack,
        boolean armorLevelingEnabled, double armorXpPerDamage, long armorMaxXpPerDamageEvent,
        boolean armorLevelBonusEnabled, double armorFlatBonusPerLevel,
        double armorMaxLevelBonus, boolean levelBonusEnabled, double levelMaxMultiplier,
        double levelCurveExponent, boolean autoDetectExternalWeapons,
        List<Long> xpTable,
        boolean canConfigure, boolean usesExactXpTable
) implements class_8710 {
    /**
     * Upper bound on the XP table length that readXpTable accepts. A size of 10000 decodes, while
     * 10001 fails.
     */
    private static final int MAX_XP_TABLE_ENTRIES = 10000;
    public static final class_9154<ServerSettingsPayload> TYPE = new class_9154<>(
            class_2960.method_60655("dalvitec", "server_settings"));

    public static final class_9139<class_9129, ServerSettingsPayload> STREAM_CODEC =
            new class_9139<>() {
                @Override
                public ServerSettingsPayload decode(class_9129 buffer) {
                    // Java evaluates constructor arguments left to right, so each read fills the
                    // component at its position. The reads must stay in the same order as the
                    // writes in encode. For example, readXpTable is the 21st argument because
                    // writeXpTable is called right after autoDetectExternalWeapons is written.
                    return new ServerSettingsPayload(
                            buffer.method_10816(), buffer.method_10792(), buffer.readDouble(),
                            buffer.readBoolean(), buffer.method_10816(), buffer.method_10816(),
                            buffer.readBoolean(), buffer.readBoolean(), buffer.readDouble(),
                            buffer.method_10792(), buffer.readBoolean(), buffer.readDouble(),
                            buffer.method_10792(), buffer.readBoolean(), buffer.readDouble(),
                            buffer.readDouble(), buffer.readBoolean(), buffer.readDouble(),
                            buffer.readDouble(), buffer.readBoolean(), readXpTable(buffer),
                            buffer.readBoolean(), buffer.readBoolean());
                }

                @Override
                public void encode(class_9129 buffer, ServerSettingsPayload payload) {
                    // The write order defines the wire layout. Adding, removing or moving a
                    // component means changing encode, decode and the record's component list
                    // together.
                    buffer.method_10804(payload.maxLevel());
                    buffer.method_10791(payload.baseXp());
                    buffer.method_52940(payload.growthFactor());
                    buffer.method_52964(payload.allowCreativeProgress());
                    buffer.method_10804(payload.relicLevelPercent());
                    buffer.method_10804(payload.legacyLevelPercent());
                    buffer.method_52964(payload.killXpEnabled());
                    buffer.method_52964(payload.playerKillXpEnabled());
                    buffer.method_52940(payload.killBonus());
                    buffer.method_10791(payload.maxXpPerAttack());
                    buffer.method_52964(payload.armorLevelingEnabled());
                    buffer.method_52940(payload.armorXpPerDamage());
                    buffer.method_10791(payload.armorMaxXpPerDamageEvent());
                    buffer.method_52964(payload.armorLevelBonusEnabled());
                    buffer.method_52940(payload.armorFlatBonusPerLevel());
                    buffer.method_52940(payload.armorMaxLevelBonus());
                    buffer.method_52964(payload.levelBonusEnabled());
                    buffer.method_52940(payload.levelMaxMultiplier());
                    buffer.method_52940(payload.levelCurveExponent());
                    buffer.method_52964(payload.autoDetectExternalWeapons());
                    writeXpTable(buffer, payload.xpTable());
                    buffer.method_52964(payload.canConfigure());
                    buffer.method_52964(payload.usesExactXpTable());
                }
            };

    /**
     * Uses fixed values with an empty XP table, and both canConfigure and usesExactXpTable are
     * false.
     */
    public static ServerSettingsPayload defaults() {
        return new ServerSettingsPayload(500, 100L, 1.02432611896515D, false,
                25, 100, true, false, 5.0D, 10_000L,
                true, 1.0D, 10_000L, true, 0.004D, 2.0D,
                true, 11.0D, 1.05D, true, List.of(), false, false);
    }

    /**
     * canConfigure comes from the caller, while every other field is read from ServerConfig at
     * call time, so each call reflects the current config.
     */
    public static ServerSettingsPayload fromServer(boolean canConfigure) {
        // XP_TABLE entries are narrowed with Number::longValue into the list from toList, which is
        // unmodifiable. usesExactXpTable is true exactly when that config table is non-empty.
        return new ServerSettingsPayload(
                ServerConfig.MAX_LEVEL.get(), ServerConfig.BASE_XP.get(),
                ServerConfig.GROWTH_FACTOR.get(), ServerConfig.ALLOW_CREATIVE_PROGRESS.get(),
                ServerConfig.RELIC_LEVEL_PERCENT.get(), ServerConfig.LEGACY_LEVEL_PERCENT.get(),
                ServerConfig.KILL_XP_ENABLED.get(), ServerConfig.PLAYER_KILL_XP_ENABLED.get(),
                ServerConfig.KILL_BONUS.get(), ServerConfig.MAX_XP_PER_ATTACK.get(),
                ServerConfig.ARMOR_LEVELING_ENABLED.get(), ServerConfig.ARMOR_XP_PER_DAMAGE.get(),
                ServerConfig.ARMOR_MAX_XP_PER_DAMAGE_EVENT.get(),
                ServerConfig.ARMOR_LEVEL_BONUS_ENABLED.get(),
                ServerConfig.ARMOR_FLAT_BONUS_PER_LEVEL.get(),
                ServerConfig.ARMOR_MAX_LEVEL_BONUS.get(),
                ServerConfig.LEVEL_DAMAGE_BONUS_ENABLED.get(),
                ServerConfig.LEVEL_DAMAGE_MAX_MULTIPLIER.get(),
                ServerConfig.LEVEL_DAMAGE_CURVE_EXPONENT.get(),
                ServerConfig.AUTO_DETECT_EXTERNAL_WEAPONS.get(),
                ServerConfig.XP_TABLE.get().stream().map(Number::longValue).toList(),
                canConfigure, !ServerConfig.XP_TABLE.get().isEmpty());
    }

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    private static List<Long> readXpTable(class_9129 buffer) {
        // The size is read and bounded to 0..10000 before the list is allocated, so the initial
        // capacity passed to ArrayList never exceeds 10000.
        int size = buffer.method_10816();
        if (size < 0 || size > MAX_XP_TABLE_ENTRIES) {
            throw new DecoderException("Invalid XP table size: " + size);
        }

        ArrayList<Long> values = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            long value = buffer.method_10792();
            // Each entry must be at least 1. A zero or negative value fails the whole payload
            // rather than being skipped.
            if (value < 1L) {
                throw new DecoderException("Invalid XP table value");
            }
            values.add(value);
        }
        // List.copyOf returns an unmodifiable list, so code that receives the decoded payload
        // cannot alter its table.
        return List.copyOf(values);
    }

    /**
     * Writes the count and then each value, the layout readXpTable expects. For a table of 100 and
     * 250, that is the count 2 followed by 100 and then 250.
     */
    private static void writeXpTable(class_9129 buffer, List<Long> xpTable) {
        buffer.method_10804(xpTable.size());
        for (long value : xpTable) {
            buffer.method_10791(value);
        }
    }
}
