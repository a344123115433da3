/*
 * Carries a snapshot of the server's leveling, kill-XP, armor and broken-item settings as one
 * custom network payload, together with whether the receiver may change them. fromServer builds it
 * from live ServerConfig values, and defaults() supplies a fixed fallback set. The stream codec
 * writes every component in one fixed order and reads them back in that same order. The XP table
 * travels as a size-prefixed list of var-longs, and the decoder rejects sizes or entries outside
 * the allowed range.
 */
package dev.dalvitec.network;

import dev.dalvitec.config.ServerConfig;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ServerSettingsPayload(int maxLevel, long baseXp, double growthFactor, boolean allowCreativeProgress, int relicLevelPercent, int legacyLevelPercent, boolean killXpEnabled, boolean playerKillXpEnabled, double killBonus, long maxXpPerAttack, boolean armorLevelingEnabled, double armorXpPerDamage, long armorMaxXpPerDamageEvent, boolean armorLevelBonusEnabled, double armorFlatBonusPerLevel, double armorMaxLevelBonus, boolean levelBonusEnabled, double levelMaxMultiplier, double levelCurveExponent, boolean autoDetectExternalWeapons, java.util.List<Long> xpTable, boolean canConfigure, boolean usesExactXpTable, boolean scaleCurveWithMaxLevel, boolean preserveBrokenItems, boolean autoReplaceBroken) implements CustomPacketPayload {
	/**
	 * Upper bound on the XP table length that readXpTable accepts; a larger size prefix fails
	 * decoding before any list is allocated.
	 */
	private static final int MAX_XP_TABLE_ENTRIES = 10000;
	public static final Type<ServerSettingsPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("dalvitec", "server_settings"));
	public static final StreamCodec<RegistryFriendlyByteBuf, ServerSettingsPayload> STREAM_CODEC = new StreamCodec<>() {
		@Override
		public ServerSettingsPayload decode(RegistryFriendlyByteBuf buffer) {
			// Java evaluates constructor arguments left to right, so each read consumes the buffer
			// in exactly the order encode writes. Adding, removing or reordering a component must
			// change both methods together, or every later field is misread.
			return new ServerSettingsPayload(buffer.readVarInt(), buffer.readVarLong(), buffer.readDouble(), buffer.readBoolean(), buffer.readVarInt(), buffer.readVarInt(), buffer.readBoolean(), buffer.readBoolean(), buffer.readDouble(), buffer.readVarLong(), buffer.readBoolean(), buffer.readDouble(), buffer.readVarLong(), buffer.readBoolean(), buffer.readDouble(), buffer.readDouble(), buffer.readBoolean(), buffer.readDouble(), buffer.readDouble(), buffer.readBoolean(), readXpTable(buffer), buffer.readBoolean(), buffer.readBoolean(), buffer.readBoolean(), buffer.readBoolean(), buffer.readBoolean());
		}

		@Override
		public void encode(RegistryFriendlyByteBuf buffer, ServerSettingsPayload payload) {
			buffer.writeVarInt(payload.maxLevel());
			buffer.writeVarLong(payload.baseXp());
			buffer.writeDouble(payload.growthFactor());
			buffer.writeBoolean(payload.allowCreativeProgress());
			buffer.writeVarInt(payload.relicLevelPercent());
			buffer.writeVarInt(payload.legacyLevelPercent());
			buffer.writeBoolean(payload.killXpEnabled());
			buffer.writeBoolean(payload.playerKillXpEnabled());
			buffer.writeDouble(payload.killBonus());
			buffer.writeVarLong(payload.maxXpPerAttack());
			buffer.writeBoolean(payload.armorLevelingEnabled());
			buffer.writeDouble(payload.armorXpPerDamage());
			buffer.writeVarLong(payload.armorMaxXpPerDamageEvent());
			buffer.writeBoolean(payload.armorLevelBonusEnabled());
			buffer.writeDouble(payload.armorFlatBonusPerLevel());
			buffer.writeDouble(payload.armorMaxLevelBonus());
			buffer.writeBoolean(payload.levelBonusEnabled());
			buffer.writeDouble(payload.levelMaxMultiplier());
			buffer.writeDouble(payload.levelCurveExponent());
			buffer.writeBoolean(payload.autoDetectExternalWeapons());
			// The variable-length XP table block sits between autoDetectExternalWeapons and
			// canConfigure, and decode reads it at that same position.
			writeXpTable(buffer, payload.xpTable());
			buffer.writeBoolean(payload.canConfigure());
			buffer.writeBoolean(payload.usesExactXpTable());
			buffer.writeBoolean(payload.scaleCurveWithMaxLevel());
			buffer.writeBoolean(payload.preserveBrokenItems());
			buffer.writeBoolean(payload.autoReplaceBroken());
		}
	};

	/**
	 * Hard-coded fallback values in component order; the XP table is empty, and canConfigure and
	 * usesExactXpTable are false.
	 */
	public static ServerSettingsPayload defaults() {
		return new ServerSettingsPayload(500, 50L, 1.02432611896515, false, 25, 100, true, false, 5.0, 10000L, true, 1.0, 10000L, true, 0.02, 20.0, true, 11.0, 1.05, true, java.util.List.of(), false, false, true, true, false);
	}

	public static ServerSettingsPayload fromServer(boolean canConfigure) {
		// usesExactXpTable is true only when the configured XP_TABLE entry is non-empty. The table
		// actually sent comes from effectiveXpTable, and the base XP comes from effectiveBaseXp.
		// canConfigure is not read from config but is supplied by the caller.
		return new ServerSettingsPayload(ServerConfig.MAX_LEVEL.get(), ServerConfig.effectiveBaseXp(), ServerConfig.GROWTH_FACTOR.get(), ServerConfig.ALLOW_CREATIVE_PROGRESS.get(), ServerConfig.RELIC_LEVEL_PERCENT.get(), ServerConfig.LEGACY_LEVEL_PERCENT.get(), ServerConfig.KILL_XP_ENABLED.get(), ServerConfig.PLAYER_KILL_XP_ENABLED.get(), ServerConfig.KILL_BONUS.get(), ServerConfig.MAX_XP_PER_ATTACK.get(), ServerConfig.ARMOR_LEVELING_ENABLED.get(), ServerConfig.ARMOR_XP_PER_DAMAGE.get(), ServerConfig.ARMOR_MAX_XP_PER_DAMAGE_EVENT.get(), ServerConfig.ARMOR_LEVEL_BONUS_ENABLED.get(), ServerConfig.ARMOR_FLAT_BONUS_PER_LEVEL.get(), ServerConfig.ARMOR_MAX_LEVEL_BONUS.get(), ServerConfig.LEVEL_DAMAGE_BONUS_ENABLED.get(), ServerConfig.LEVEL_DAMAGE_MAX_MULTIPLIER.get(), ServerConfig.LEVEL_DAMAGE_CURVE_EXPONENT.get(), ServerConfig.AUTO_DETECT_EXTERNAL_WEAPONS.get(), ServerConfig.effectiveXpTable(), canConfigure, !ServerConfig.XP_TABLE.get().isEmpty(), ServerConfig.SCALE_CURVE_WITH_MAX_LEVEL.get(), ServerConfig.PRESERVE_BROKEN_ITEMS.get(), ServerConfig.AUTO_REPLACE_BROKEN.get());
	}

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	private static java.util.List<Long> readXpTable(RegistryFriendlyByteBuf buffer) {
		// The size is checked before the ArrayList is sized, so a negative or huge prefix cannot
		// trigger an oversized allocation; a size of zero yields an empty table.
		int size = buffer.readVarInt();
		if (size < 0 || size > MAX_XP_TABLE_ENTRIES) throw new io.netty.handler.codec.DecoderException("Invalid XP table size: " + size);
		var result = new java.util.ArrayList<Long>(size);
		for (int index = 0; index < size; index++) {
			long value = buffer.readVarLong();
			// Every entry must be at least 1; a single zero or negative value aborts the whole
			// payload.
			if (value < 1L) throw new io.netty.handler.codec.DecoderException("Invalid XP table value");
			result.add(value);
		}
		// The returned list is unmodifiable, so receivers cannot alter the decoded table.
		return java.util.List.copyOf(result);
	}

	private static void writeXpTable(RegistryFriendlyByteBuf buffer, java.util.List<Long> xpTable) {
		// Writes the size prefix first, then each entry as a var-long in list order, matching the
		// loop in readXpTable.
		buffer.writeVarInt(xpTable.size());
		for (long value : xpTable) buffer.writeVarLong(value);
	}
}
