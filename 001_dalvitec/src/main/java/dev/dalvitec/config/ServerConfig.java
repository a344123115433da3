/*
 * Declares the server-side NeoForge config schema for weapon, tool, shield and armor progression,
 * and turns its raw values into the objects the rest of the mod works with. Every entry is
 * appended to one shared builder in declaration order under a dotted path that groups it into a
 * section, and SPEC is built from that builder only after all of them are defined. The factory
 * methods read the live values each time they are called and combine several entries. The XP curve
 * folds in the requirement multiplier and optional stretching, the legacy policy clamps its
 * threshold, both mastery objects also depend on the chronicle switch, and streak rules convert
 * seconds to ticks. Private predicates decide which strings and list elements the spec accepts.
 */
package dev.dalvitec.config;

import dev.dalvitec.core.chronicle.FoeMastery;
import dev.dalvitec.core.chronicle.KillStreak;
import dev.dalvitec.core.xp.LegacyPolicy;
import dev.dalvitec.core.xp.XpCurve;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Static holder with no instances, because the constructor is private. Callers reach settings
 * through the public handles or the factory methods.
 */
public final class ServerConfig {
    /**
     * Shared by every field initialiser below, which run in textual order. A definition must stay
     * above SPEC, or it is added after the spec was built and is not part of it.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Passed to XpCurve as the level cap, and also to XpCurve.scaledGrowthFactor when
     * SCALE_CURVE_WITH_MAX_LEVEL is on. A different cap therefore changes the per-level growth as
     * well as the length of the curve.
     */
    public static final ModConfigSpec.IntValue MAX_LEVEL = BUILDER
            .comment("Maximum weapon level.")
            .defineInRange("progression.maxLevel", 500, 1, 10_000);

    /**
     * Never used raw by the factories here. effectiveBaseXp first scales it by
     * XP_REQUIREMENT_MULTIPLIER through XpCurve.scaleRequirement.
     */
    public static final ModConfigSpec.LongValue BASE_XP = BUILDER
            .comment("Default requirement to move from level 0 to 1. The 500-level curve starts at 100 XP.")
            .defineInRange("progression.baseXp", 100L, 1L, Long.MAX_VALUE);

    /**
     * Applied in two places, to the base requirement in effectiveBaseXp and to every xpTable entry
     * in effectiveXpTable. Formula and table costs therefore move together. The 0.01 lower bound
     * keeps the factor positive.
     */
    public static final ModConfigSpec.DoubleValue XP_REQUIREMENT_MULTIPLIER = BUILDER
            .comment("Scales the XP every level needs, for the formula and the exact table alike. 0.5 halves the cost of every level, 2 doubles it.")
            .defineInRange("progression.xpRequirementMultiplier", 0.5, 0.01, 100.0);

    /**
     * Handed to XpCurve unchanged only when curve scaling is off. Otherwise xpCurve passes it
     * through XpCurve.scaledGrowthFactor together with MAX_LEVEL first.
     */
    public static final ModConfigSpec.DoubleValue GROWTH_FACTOR = BUILDER
            .comment("Default exponential XP growth. 1.02432611896515 raises each next level by about 2.433%; level 0 to 500 needs about 680.8 million total XP.")
            .defineInRange("progression.growthFactor", 1.02432611896515, 1.0, 100.0);

    /**
     * Selects the branch of the conditional in xpCurve that decides which growth value reaches the
     * curve.
     */
    public static final ModConfigSpec.BooleanValue SCALE_CURVE_WITH_MAX_LEVEL = BUILDER
            .comment("Stretches the XP curve to the configured maxLevel so higher caps stay reachable: each level costs baseXp * growthFactor^(level * 500 / maxLevel). At maxLevel 500 nothing changes; at 1000 the last level costs the same as at 500 and total XP roughly doubles instead of growing exponentially. Set false to apply growthFactor per level regardless of maxLevel. Ignored while xpTable is used.")
            .define("progression.scaleCurveWithMaxLevel", true);

    /**
     * The element predicate accepts any Number whose long value is positive, and new elements
     * default to 1. Because longValue truncates, 0.5 becomes 0 and is rejected, while 1.9 becomes
     * 1 and is accepted. Strings and negative numbers are rejected.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends Long>> XP_TABLE = BUILDER
            .comment("Optional exact per-level requirements. Entry 1 is the XP required to move from level 0 to 1. Empty uses the formula.")
            .defineListAllowEmpty("progression.xpTable", List.of(), () -> 1L,
                    value -> value instanceof Number number && number.longValue() > 0L);

    public static final ModConfigSpec.BooleanValue ALLOW_CREATIVE_PROGRESS = BUILDER
            .comment("Allows weapons and armor to gain progression while their holder is in Creative mode.")
            .define("progression.allowCreativeProgress", false);

    /**
     * Read first in legacyPolicy, which also uses it as the floor for the Legacy percentage.
     */
    public static final ModConfigSpec.IntValue RELIC_LEVEL_PERCENT = BUILDER
            .comment("Percentage of the configured maximum level that permanently grants Relic identity.")
            .defineInRange("identity.relicLevelPercent", 25, 1, 100);

    /**
     * Never used below the Relic percentage. legacyPolicy takes the larger of the two, so relic 25
     * with legacy 10 yields 25 for both.
     */
    public static final ModConfigSpec.IntValue LEGACY_LEVEL_PERCENT = BUILDER
            .comment("Percentage of the configured maximum level that permanently grants Legacy identity. Values below the Relic threshold are safely treated as equal to it.")
            .defineInRange("identity.legacyLevelPercent", 100, 1, 100);

    public static final ModConfigSpec.BooleanValue KILL_XP_ENABLED = BUILDER
            .define("xp.killXpEnabled", true);

    public static final ModConfigSpec.BooleanValue PLAYER_KILL_XP_ENABLED = BUILDER
            .comment("Awards the normal kill XP for killing another player. Disabled by default; hits and damage never award XP.")
            .define("xp.playerKillXpEnabled", false);

    public static final ModConfigSpec.DoubleValue KILL_BONUS = BUILDER
            .defineInRange("xp.killBonus", 5.0, 0.0, 1_000_000.0);

    public static final ModConfigSpec.DoubleValue MOB_HEALTH_BASELINE = BUILDER
            .comment("Maximum health that awards exactly the configured kill bonus. Every vanilla and modded living entity scales linearly from this value.")
            .defineInRange("xp.mobHealthBaseline", 20.0, 0.1, 1_000_000.0);

    /**
     * Each element must pass isEntityMultiplier: a parseable id, then '=', then a finite number
     * from 0 to 1000. The default new element "minecraft:zombie=1.0" passes that check.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ENTITY_MULTIPLIERS = BUILDER
            .comment("Optional entity XP overrides in namespace:id=value form. Without an override, every vanilla and modded living entity scales directly from maximum health. With the default baseline, 20 maximum health = 1x the configured kill bonus.")
            .defineListAllowEmpty("xp.entityMultipliers", List.of(), () -> "minecraft:zombie=1.0", ServerConfig::isEntityMultiplier);

    /**
     * Has a lower bound of 0, so a value of 0 is allowed by the spec.
     */
    public static final ModConfigSpec.LongValue MAX_XP_PER_ATTACK = BUILDER
            .comment("Maximum XP awarded for one eligible kill.")
            .defineInRange("xp.maxXpPerAttack", 10_000L, 0L, Long.MAX_VALUE);

    public static final ModConfigSpec.BooleanValue ENABLE_ANTI_ABUSE = BUILDER
            .comment("Caps actual damage tracking at the target's pre-hit health.")
            .define("xp.enableAntiAbuse", true);

    public static final ModConfigSpec.BooleanValue TOOL_LEVELING_ENABLED = BUILDER
            .comment("Lets pickaxes, shovels and hoes gain XP by breaking blocks they are the right tool for, and mine faster as they level. Axes stay weapons and level by fighting.")
            .define("tools.levelingEnabled", true);

    public static final ModConfigSpec.DoubleValue TOOL_XP_PER_HARDNESS = BUILDER
            .comment("Tool XP per point of block hardness (stone 1.5, ores 3, obsidian 50). Mining is much faster than fighting, so the default is low: stone averages 0.15 XP, about 33 stone per zombie kill. Fractions are paid out by chance. Blocks that break instantly give nothing.")
            .defineInRange("tools.xpPerHardness", 0.1, 0.0, 1000.0);

    public static final ModConfigSpec.LongValue TOOL_MAX_XP_PER_BLOCK = BUILDER
            .comment("Maximum tool XP from one broken block.")
            .defineInRange("tools.maxXpPerBlock", 50L, 0L, 1_000_000L);

    public static final ModConfigSpec.DoubleValue TOOL_MAX_MINING_BONUS = BUILDER
            .comment("Mining efficiency a tool at the level cap adds in the main hand, growing linearly with level. Uses the vanilla mining_efficiency attribute: Efficiency I adds 2, III adds 10, V adds 26.")
            .defineInRange("tools.maxMiningEfficiencyBonus", 10.0, 0.0, 100.0);

    public static final ModConfigSpec.BooleanValue PRESERVE_BROKEN_ITEMS = BUILDER
            .comment("When a levelable item reaches zero durability it becomes Broken (unusable, kept, repairable) instead of vanishing. Off restores vanilla: the item is destroyed and its level is lost.")
            .define("broken.preserveItems", true);

    public static final ModConfigSpec.BooleanValue AUTO_REPLACE_BROKEN = BUILDER
            .comment("When a levelable item breaks, swap a matching unbroken item from the inventory into its place and say so in chat. Needs broken.preserveItems for the broken item to be kept.")
            .define("broken.autoReplace", false);

    public static final ModConfigSpec.BooleanValue SHIELD_LEVELING_ENABLED = BUILDER
            .comment("Lets shields gain XP from the damage they block. A levelled shield also loses durability more slowly. Needs no armor settings to be on.")
            .define("shield.levelingEnabled", true);

    public static final ModConfigSpec.DoubleValue SHIELD_MAX_DURABILITY_SAVING = BUILDER
            .comment("Share of the durability a block would cost that a shield at the level cap saves. Grows linearly with level; 0.5 means a max-level shield loses half as much durability per block.")
            .defineInRange("shield.maxDurabilitySaving", 0.5, 0.0, 0.9);

    public static final ModConfigSpec.BooleanValue ARMOR_LEVELING_ENABLED = BUILDER
            .comment("Lets equipped player armor gain XP from damage remaining after armor, enchantment, and effect mitigation. Absorption does not prevent armor XP.")
            .define("armor.levelingEnabled", true);

    public static final ModConfigSpec.DoubleValue ARMOR_XP_PER_DAMAGE = BUILDER
            .comment("XP awarded to each equipped levelable armor piece per point of mitigated damage before absorption.")
            .defineInRange("armor.xpPerDamage", 1.0, 0.0, 1_000_000.0);

    public static final ModConfigSpec.LongValue ARMOR_MAX_XP_PER_DAMAGE_EVENT = BUILDER
            .comment("Maximum XP that one equipped armor item can gain from one damage event.")
            .defineInRange("armor.maxXpPerDamageEvent", 10_000L, 0L, Long.MAX_VALUE);

    public static final ModConfigSpec.DoubleValue ARMOR_TARGET_XP_MULTIPLIER = BUILDER
            .comment("All equipped armor pieces gain damage XP, but the piece that was hit gets this many times more.")
            .defineInRange("armor.targetedPieceXpMultiplier", 2.0, 1.0, 100.0);

    /**
     * Limited to the range 0 to 1. Per its own comment, this is a share of the weapon's XP and not
     * an additional multiplier on it.
     */
    public static final ModConfigSpec.DoubleValue ARMOR_KILL_XP_SHARE = BUILDER
            .comment("Share of the XP a weapon earns that every equipped armor piece also receives (0.05 = 5%). 0 disables it.")
            .defineInRange("armor.weaponXpShare", 0.05, 0.0, 1.0);

    public static final ModConfigSpec.BooleanValue ARMOR_LEVEL_BONUS_ENABLED = BUILDER
            .comment("Applies an Armor attribute bonus for every level gained after level zero.")
            .define("armor.levelBonusEnabled", true);

    public static final ModConfigSpec.DoubleValue ARMOR_FLAT_BONUS_PER_LEVEL = BUILDER
            .comment("Armor added per gained level. The default 0.02 gives +1 Armor for every 50 levels per piece (+10 at level 500).")
            .defineInRange("armor.flatBonusPerLevel", 0.02, 0.0, 1_000_000.0);

    public static final ModConfigSpec.DoubleValue ARMOR_MAX_LEVEL_BONUS = BUILDER
            .comment("Maximum Armor bonus per piece from levels.")
            .defineInRange("armor.maxLevelBonus", 20.0, 0.0, 1_000_000.0);

    public static final ModConfigSpec.BooleanValue LEVEL_DAMAGE_BONUS_ENABLED = BUILDER
            .comment("Applies the bounded level damage curve after level zero.")
            .define("damage.levelBonusEnabled", true);

    public static final ModConfigSpec.DoubleValue LEVEL_DAMAGE_MAX_MULTIPLIER = BUILDER
            .comment("Damage multiplier reached at the configured maximum level. Default: 11.0 makes a 7-damage weapon deal about 77 damage at level 500.")
            .defineInRange("damage.levelBonusMaxMultiplier", 11.0, 1.0, 1_000_000.0);

    public static final ModConfigSpec.DoubleValue LEVEL_DAMAGE_CURVE_EXPONENT = BUILDER
            .comment("Curve shape for level damage. The 500-level default of 1.05 remains gently exponential while keeping an early visible bonus.")
            .defineInRange("damage.levelBonusCurveExponent", 1.05, 0.1, 10.0);

    public static final ModConfigSpec.BooleanValue AUTO_DETECT_EXTERNAL_WEAPONS = BUILDER
            .comment("Automatically levels non-vanilla, damageable items with a main-hand Attack Damage attribute. Vanilla pickaxes, shovels, and hoes stay excluded.")
            .define("compatibility.autoDetectExternalWeapons", true);

    /**
     * Elements must parse as resource locations through isItemId, so the spec rejects strings with
     * characters that are invalid in an id.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ADDITIONAL_WEAPON_ITEMS = BUILDER
            .comment("Item IDs that must level even without an Attack Damage attribute.")
            .defineListAllowEmpty("compatibility.additionalWeaponItems", List.of(), () -> "examplemod:example_weapon", ServerConfig::isItemId);

    /**
     * Validated by the same isItemId predicate as the additional list.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> EXCLUDED_WEAPON_ITEMS = BUILDER
            .comment("Item IDs excluded from leveling even when automatic compatibility detects them.")
            .defineListAllowEmpty("compatibility.excludedWeaponItems", List.of(), () -> "examplemod:example_tool", ServerConfig::isItemId);

    /**
     * Restricted by isNotificationMode to the four lowercase words listed. The default "seal" is
     * one of them, so the default itself passes validation.
     */
    public static final ModConfigSpec.ConfigValue<String> LEVEL_UP_NOTIFICATION = BUILDER
            .comment("One of: seal, actionbar, chat, off. Seal and actionbar use the compact level-up toast; chat posts a message.")
            .define("notification.levelUp", "seal", ServerConfig::isNotificationMode);

    /**
     * The range 0 to 4 matches the vanilla permission levels.
     */
    public static final ModConfigSpec.IntValue COMMAND_PERMISSION_LEVEL = BUILDER
            .comment("Vanilla permission level required for /weaponlevel commands. 2 is the normal operator level.")
            .defineInRange("commands.permissionLevel", 2, 0, 4);

    public static final ModConfigSpec.BooleanValue ALLOW_IN_GAME_CONFIGURATION = BUILDER
            .comment("Allows operators to change the supported server settings from the Weapon Leveling menu.")
            .define("commands.allowInGameConfiguration", true);

    public static final ModConfigSpec.BooleanValue ALLOW_LEVEL_COMMANDS = BUILDER
            .comment("Allows exact level changes and relative level changes through /weaponlevel.")
            .define("commands.allowLevelCommands", true);

    public static final ModConfigSpec.BooleanValue ALLOW_LEVEL_REDUCTION = BUILDER
            .comment("Allows /weaponlevel set and addlevel to reduce a weapon level to zero, but never below zero.")
            .define("commands.allowLevelReduction", true);

    public static final ModConfigSpec.BooleanValue ALLOW_XP_COMMANDS = BUILDER
            .comment("Allows absolute and additive XP commands through /weaponlevel.")
            .define("commands.allowXpCommands", true);

    public static final ModConfigSpec.BooleanValue ALLOW_XP_REDUCTION = BUILDER
            .comment("Allows /weaponlevel setxp to lower total weapon XP. This may return an item to level zero, but never below it.")
            .define("commands.allowXpReduction", true);

    public static final ModConfigSpec.LongValue MAX_COMMAND_XP = BUILDER
            .comment("Maximum XP accepted by one /weaponlevel setxp or addxp command. The 500-level default allows the 680.8 million XP cap while keeping accidental values bounded.")
            .defineInRange("commands.maxXp", 1_000_000_000L, 0L, Long.MAX_VALUE);

    /**
     * ANDed into both foeMastery and armorMastery. Turning it off therefore disables weapon and
     * armor mastery even when their own switches stay true.
     */
    public static final ModConfigSpec.BooleanValue CHRONICLE_ENABLED = BUILDER
            .comment("Keeps a chronicle on every weapon: its first bearer, the creatures it hunts most, and notable moments such as its first kill, first boss kill and the day it became a Relic or Legacy. Foe mastery needs the chronicle to count kills.")
            .define("chronicle.enabled", true);

    public static final ModConfigSpec.BooleanValue FOE_MASTERY_ENABLED = BUILDER
            .comment("Weapons earn mastery tiers against a creature type after defeating it many times. Each tier adds a damage bonus against that type only. Never applies against players.")
            .define("chronicle.foeMastery.enabled", true);

    public static final ModConfigSpec.IntValue FOE_MASTERY_TIER_ONE_KILLS = BUILDER
            .comment("Kills of one creature type needed for mastery tier I.")
            .defineInRange("chronicle.foeMastery.tierOneKills", 100, 1, 10_000_000);

    public static final ModConfigSpec.IntValue FOE_MASTERY_TIER_TWO_KILLS = BUILDER
            .comment("Kills of one creature type needed for mastery tier II. Values not above tier I are ignored.")
            .defineInRange("chronicle.foeMastery.tierTwoKills", 500, 1, 10_000_000);

    public static final ModConfigSpec.IntValue FOE_MASTERY_TIER_THREE_KILLS = BUILDER
            .comment("Kills of one creature type needed for mastery tier III. Values not above tier II are ignored.")
            .defineInRange("chronicle.foeMastery.tierThreeKills", 2_000, 1, 10_000_000);

    public static final ModConfigSpec.DoubleValue FOE_MASTERY_DAMAGE_BONUS_PER_TIER = BUILDER
            .comment("Extra damage per mastery tier against the mastered creature type, applied after the level multiplier. 0.05 means +5% per tier.")
            .defineInRange("chronicle.foeMastery.damageBonusPerTier", 0.05, 0.0, 1.0);

    public static final ModConfigSpec.BooleanValue TITLES_ENABLED = BUILDER
            .comment("Lets players give a Relic or Legacy item a permanent name with /leveling title. Once named, only operators can rename it.")
            .define("chronicle.titlesEnabled", true);

    public static final ModConfigSpec.BooleanValue ARMOR_MASTERY_ENABLED = BUILDER
            .comment("Armor earns mastery tiers against a creature type after enduring many of its hits. Each tier of each worn piece reduces damage from that type only. Never applies against players.")
            .define("chronicle.armorMastery.enabled", true);

    public static final ModConfigSpec.IntValue ARMOR_MASTERY_TIER_ONE_HITS = BUILDER
            .comment("Hits from one creature type an armor piece must endure for mastery tier I.")
            .defineInRange("chronicle.armorMastery.tierOneHits", 200, 1, 10_000_000);

    /**
     * Like the weapon tiers, these hit counts are passed on in tier order without any check here.
     */
    public static final ModConfigSpec.IntValue ARMOR_MASTERY_TIER_TWO_HITS = BUILDER
            .comment("Hits needed for armor mastery tier II. Values not above tier I are ignored.")
            .defineInRange("chronicle.armorMastery.tierTwoHits", 1_000, 1, 10_000_000);

    public static final ModConfigSpec.IntValue ARMOR_MASTERY_TIER_THREE_HITS = BUILDER
            .comment("Hits needed for armor mastery tier III. Values not above tier II are ignored.")
            .defineInRange("chronicle.armorMastery.tierThreeHits", 4_000, 1, 10_000_000);

    /**
     * The upper bound is 0.125. Together with the cap stated in its comment, this limits how far
     * reductions from several pieces can add up.
     */
    public static final ModConfigSpec.DoubleValue ARMOR_MASTERY_REDUCTION_PER_TIER = BUILDER
            .comment("Damage reduction per mastery tier of each worn piece against the mastered type. 0.01 means a full set at tier III takes 12% less damage from it. The total never exceeds 50%.")
            .defineInRange("chronicle.armorMastery.damageReductionPerTier", 0.01, 0.0, 0.125);

    /**
     * Restricted by isSoulboundTier to exactly "legacy", "relic" or "off".
     */
    public static final ModConfigSpec.ConfigValue<String> SOULBOUND_TIER = BUILDER
            .comment("Identity from which items are soulbound and stay with their owner through death: legacy, relic or off. Has no effect while keepInventory is on.")
            .define("soulbound.tier", "legacy", ServerConfig::isSoulboundTier);

    public static final ModConfigSpec.BooleanValue LEGACY_KILL_EFFECT = BUILDER
            .comment("Shows an amber particle burst and a chime where a creature falls to a Legacy weapon.")
            .define("effects.legacyKillEffect", true);

    public static final ModConfigSpec.BooleanValue KILL_STREAK_ENABLED = BUILDER
            .comment("Rapid consecutive kills with the same weapon build a streak that raises the kill XP of each following kill.")
            .define("streak.enabled", true);

    /**
     * Converted to game ticks in killStreakRules. The default 6 becomes 120 ticks and the maximum
     * 60 becomes 1200.
     */
    public static final ModConfigSpec.IntValue KILL_STREAK_WINDOW_SECONDS = BUILDER
            .comment("Longest pause between two kills that keeps a streak alive.")
            .defineInRange("streak.windowSeconds", 6, 1, 60);

    public static final ModConfigSpec.DoubleValue KILL_STREAK_BONUS_PER_KILL = BUILDER
            .comment("Extra kill XP added by every streak kill after the first. 0.1 means the second kill gives +10%, the third +20%.")
            .defineInRange("streak.xpBonusPerKill", 0.1, 0.0, 1.0);

    public static final ModConfigSpec.DoubleValue KILL_STREAK_MAX_BONUS = BUILDER
            .comment("Cap on the total streak XP bonus. 0.5 means a streak never gives more than +50% XP. xp.maxXpPerAttack still applies.")
            .defineInRange("streak.maxXpBonus", 0.5, 0.0, 5.0);

    /**
     * Must remain the last definition, because it snapshots everything added to BUILDER so far.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private ServerConfig() {
    }

    /**
     * Builds a new curve on every call from the current values, so a config reload is seen the
     * next time this is called. Both the scaled base and the scaled table are passed in, and
     * XpCurve chooses between formula and table.
     */
    public static XpCurve xpCurve() {
        // With scaling on and the defaults, growth comes from
        // XpCurve.scaledGrowthFactor(1.02432611896515, 500). With scaling off, the configured
        // factor is used as is.
        double growth = SCALE_CURVE_WITH_MAX_LEVEL.get()
                ? XpCurve.scaledGrowthFactor(GROWTH_FACTOR.get(), MAX_LEVEL.get())
                : GROWTH_FACTOR.get();
        return new XpCurve(MAX_LEVEL.get(), effectiveBaseXp(), growth, effectiveXpTable());
    }

    /**
     * Public so other code can use the same scaled base the curve is built with, instead of
     * reading BASE_XP raw.
     */
    public static long effectiveBaseXp() {
        return XpCurve.scaleRequirement(BASE_XP.get(), XP_REQUIREMENT_MULTIPLIER.get());
    }

    public static List<Long> effectiveXpTable() {
        // Read once, so every entry in the stream is scaled by the same multiplier.
        double multiplier = XP_REQUIREMENT_MULTIPLIER.get();
        // Keeps the list order, so entry 1 is still the cost of moving from level 0 to 1. Each
        // boxed Long is unboxed for scaleRequirement. An empty table maps to an empty list, and
        // Stream.toList returns an unmodifiable list.
        return XP_TABLE.get().stream().map(value -> XpCurve.scaleRequirement(value, multiplier)).toList();
    }

    /**
     * Builds the identity thresholds from the two percentages, using the Relic value as a floor
     * for Legacy.
     */
    public static LegacyPolicy legacyPolicy() {
        int relicPercent = RELIC_LEVEL_PERCENT.get();
        // Legacy can never come before Relic. For example, relic 40 with legacy 30 passes (40,
        // 40), and relic 25 with legacy 100 passes (25, 100).
        return new LegacyPolicy(relicPercent, Math.max(relicPercent, LEGACY_LEVEL_PERCENT.get()));
    }

    /**
     * Combines the chronicle switch with the mastery switch into one enabled flag. The kill
     * thresholds for tiers I, II and III are passed in that order along with the damage bonus per
     * tier.
     */
    public static FoeMastery foeMastery() {
        return FoeMastery.fromConfig(
                CHRONICLE_ENABLED.get() && FOE_MASTERY_ENABLED.get(),
                List.of(
                        FOE_MASTERY_TIER_ONE_KILLS.get(),
                        FOE_MASTERY_TIER_TWO_KILLS.get(),
                        FOE_MASTERY_TIER_THREE_KILLS.get()
                ),
                FOE_MASTERY_DAMAGE_BONUS_PER_TIER.get());
    }

    /**
     * Reuses the FoeMastery type for armor. Here the thresholds count hits endured, and the
     * per-tier value is a damage reduction rather than a bonus. It is gated by the same chronicle
     * switch.
     */
    public static FoeMastery armorMastery() {
        return FoeMastery.fromConfig(
                CHRONICLE_ENABLED.get() && ARMOR_MASTERY_ENABLED.get(),
                List.of(
                        ARMOR_MASTERY_TIER_ONE_HITS.get(),
                        ARMOR_MASTERY_TIER_TWO_HITS.get(),
                        ARMOR_MASTERY_TIER_THREE_HITS.get()
                ),
                ARMOR_MASTERY_REDUCTION_PER_TIER.get());
    }

    /**
     * Returns per-call rules built from the current config, or the shared disabled rules.
     */
    public static KillStreak.Rules killStreakRules() {
        // When streaks are off, the shared DISABLED constant is returned and the window, bonus and
        // cap values are not read at all.
        if (!KILL_STREAK_ENABLED.get()) {
            return KillStreak.Rules.DISABLED;
        }
        // The 20L literal makes the multiplication long, matching the rule's tick window. Bonus
        // per kill and the total cap are passed through unchanged.
        return new KillStreak.Rules(
                // seconds to game ticks
                KILL_STREAK_WINDOW_SECONDS.get() * 20L,
                KILL_STREAK_BONUS_PER_KILL.get(),
                KILL_STREAK_MAX_BONUS.get());
    }

    /**
     * The match is exact and case-sensitive, so "Legacy" or " relic" is rejected. Anything that is
     * not a String is rejected as well.
     */
    private static boolean isSoulboundTier(Object value) {
        return value instanceof String string
                && (string.equals("legacy") || string.equals("relic") || string.equals("off"));
    }

    /**
     * Uses the same exact, case-sensitive matching as the soulbound predicate, over the four
     * notification modes.
     */
    private static boolean isNotificationMode(Object value) {
        return value instanceof String string
                && (string.equals("seal") || string.equals("actionbar") || string.equals("chat") || string.equals("off"));
    }

    /**
     * Checks one "namespace:id=value" element: the part before the last '=' must parse as a
     * resource location, and the part after it must be a finite number from 0 to 1000.
     */
    private static boolean isEntityMultiplier(Object value) {
        if (!(value instanceof String string)) {
            return false;
        }
        // Splitting at the last '=' turns "minecraft:zombie=1.5" into the id "minecraft:zombie"
        // and the value "1.5".
        int separator = string.lastIndexOf('=');
        // A separator of -1 means there is no '=', and 0 means the id is empty, as in "=2.0". Both
        // are rejected before the id is parsed.
        if (separator <= 0 || ResourceLocation.tryParse(string.substring(0, separator)) == null) {
            return false;
        }
        try {
            // An empty value, as in "minecraft:zombie=", throws NumberFormatException and is
            // rejected in the catch. Double.parseDouble accepts "NaN" and "Infinity", which the
            // next line then rejects.
            double multiplier = Double.parseDouble(string.substring(separator + 1));
            // Both bounds are inclusive, so 0 is accepted, for example to remove XP for an entity,
            // and so is 1000. 1000.5 is rejected.
            return Double.isFinite(multiplier) && multiplier >= 0.0 && multiplier <= 1_000.0;
        } catch (NumberFormatException exception) {
            return false;
        }
    }

    /**
     * Accepts any string that ResourceLocation.tryParse can read. A bare path such as "stick"
     * parses under the default minecraft namespace and so also passes.
     */
    private static boolean isItemId(Object value) {
        return value instanceof String string && ResourceLocation.tryParse(string) != null;
    }
}
