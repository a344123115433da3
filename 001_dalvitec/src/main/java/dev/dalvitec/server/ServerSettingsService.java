/*
 * Decides whether a player may edit server settings, then applies a batch of key/value setting
 * changes as one all-or-nothing update. The permission check gates both the settings snapshot sent
 * to a player and every apply call. apply first turns each change into a range-checked deferred
 * setter, and the first failure's message becomes the returned error code. Only when the whole
 * batch passes are the setters run in list order, the config saved and each online player's
 * inventory refreshed. A null result means success.
 */
package dev.dalvitec.server;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.network.ServerSettingsPayload;
import dev.dalvitec.network.UpdateServerSettingsPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;

public final class ServerSettingsService {
    private ServerSettingsService() {
    }

    /**
     * In-game editing must be enabled first; in singleplayer the permission level is ignored and
     * only the world's owner qualifies, while on a server the configured command permission level
     * decides.
     */
    public static boolean mayConfigure(final ServerPlayer player) {
        if (!ServerConfig.ALLOW_IN_GAME_CONFIGURATION.get()) {
            return false;
        }
        if (player.server.isSingleplayer()) {
            return player.server.isSingleplayerOwner(player.getGameProfile());
        }
        return player.hasPermissions(ServerConfig.COMMAND_PERMISSION_LEVEL.get());
    }

    /**
     * The payload is built with this player's mayConfigure result, so the same snapshot call
     * serves both editors and read-only viewers.
     */
    public static ServerSettingsPayload snapshot(final ServerPlayer player) {
        return ServerSettingsPayload.fromServer(mayConfigure(player));
    }

    /**
     * Validates every incoming value before writing any config spec.
     */
    public static String apply(final ServerPlayer player,
            final List<UpdateServerSettingsPayload.SettingChange> changes) {
        // Returns the code "permission" instead of throwing, matching the string codes that
        // validation failures produce.
        if (!mayConfigure(player)) {
            return "permission";
        }
        final List<ValidatedChange> validated = new ArrayList<>(changes.size());
        // Validation errors surface as IllegalArgumentException messages ("unknown_setting",
        // "invalid_value", "out_of_range"), which are handed back unchanged as the error code.
        try {
            for (final UpdateServerSettingsPayload.SettingChange change : changes) {
                validated.add(validate(change));
            }
        } catch (final IllegalArgumentException exception) {
            return exception.getMessage();
        }
        // Setters run only after the whole list has passed, so a bad entry anywhere leaves every
        // setting untouched; if a key appears twice, the later entry is applied last and wins.
        validated.forEach(ValidatedChange::apply);
        ServerConfig.SPEC.save();
        // Refreshes the inventory of every online player, not just the editor, once the new values
        // are in effect and saved.
        for (final ServerPlayer onlinePlayer : player.server.getPlayerList().getPlayers()) {
            LegacyIdentityService.refreshInventory(onlinePlayer);
        }
        return null;
    }

    /**
     * Key and value are trimmed, so " max_level " and "max_level" match the same case; each case
     * parses and range-checks now and captures the parsed value in the setter it returns.
     */
    private static ValidatedChange validate(final UpdateServerSettingsPayload.SettingChange change) {
        final String key = change.key().trim();
        final String value = change.value().trim();
        return switch (key) {
            case "max_level" -> {
                final int level = parseInt(value, 1, 10_000);
                yield new ValidatedChange(() -> ServerConfig.MAX_LEVEL.set(level));
            }
            case "base_xp" -> {
                // base_xp arrives in displayed units and is stored raw by dividing by the current
                // requirement multiplier, rounding and flooring at 1: displayed 150 with
                // multiplier 1.5 stores 100, displayed 1 with multiplier 4 rounds 0.25 to 0 and
                // stores 1. The multiplier is read at validation time.
                final long displayed = parseLong(value, 1L, 1_000_000_000_000L);
                final double multiplier = ServerConfig.XP_REQUIREMENT_MULTIPLIER.get();
                final long raw = Math.max(1L, Math.round(displayed / multiplier));
                yield new ValidatedChange(() -> ServerConfig.BASE_XP.set(raw));
            }
            case "growth_factor" -> {
                final double factor = parseDouble(value, 1.0D, 100.0D);
                yield new ValidatedChange(() -> ServerConfig.GROWTH_FACTOR.set(factor));
            }
            case "allow_creative_progress" -> booleanChange(value, ServerConfig.ALLOW_CREATIVE_PROGRESS::set);
            case "preserve_broken_items" -> booleanChange(value, ServerConfig.PRESERVE_BROKEN_ITEMS::set);
            case "auto_replace_broken" -> booleanChange(value, ServerConfig.AUTO_REPLACE_BROKEN::set);
            case "relic_level_percent" -> {
                final int percent = parseInt(value, 1, 100);
                yield new ValidatedChange(() -> ServerConfig.RELIC_LEVEL_PERCENT.set(percent));
            }
            case "legacy_level_percent" -> {
                final int percent = parseInt(value, 1, 100);
                yield new ValidatedChange(() -> ServerConfig.LEGACY_LEVEL_PERCENT.set(percent));
            }
            case "kill_xp_enabled" -> booleanChange(value, ServerConfig.KILL_XP_ENABLED::set);
            case "player_kill_xp_enabled" -> booleanChange(value, ServerConfig.PLAYER_KILL_XP_ENABLED::set);
            case "kill_bonus" -> doubleChange(value, 0.0D, 1_000_000.0D, ServerConfig.KILL_BONUS::set);
            case "max_xp_per_attack" -> {
                // The upper bound is Long.MAX_VALUE, so in practice only negative values and
                // non-numbers are rejected; 0 is accepted.
                final long cap = parseLong(value, 0L, Long.MAX_VALUE);
                yield new ValidatedChange(() -> ServerConfig.MAX_XP_PER_ATTACK.set(cap));
            }
            case "armor_leveling_enabled" -> booleanChange(value, ServerConfig.ARMOR_LEVELING_ENABLED::set);
            case "armor_xp_per_damage" -> doubleChange(value, 0.0D, 1_000_000.0D,
                    ServerConfig.ARMOR_XP_PER_DAMAGE::set);
            case "armor_max_xp_per_damage_event" -> {
                final long cap = parseLong(value, 0L, Long.MAX_VALUE);
                yield new ValidatedChange(() -> ServerConfig.ARMOR_MAX_XP_PER_DAMAGE_EVENT.set(cap));
            }
            case "armor_level_bonus_enabled" -> booleanChange(value, ServerConfig.ARMOR_LEVEL_BONUS_ENABLED::set);
            case "armor_flat_bonus_per_level" -> doubleChange(value, 0.0D, 1_000_000.0D,
                    ServerConfig.ARMOR_FLAT_BONUS_PER_LEVEL::set);
            case "armor_max_level_bonus" -> doubleChange(value, 0.0D, 1_000_000.0D,
                    ServerConfig.ARMOR_MAX_LEVEL_BONUS::set);
            case "level_bonus_enabled" -> booleanChange(value, ServerConfig.LEVEL_DAMAGE_BONUS_ENABLED::set);
            case "level_max_multiplier" -> doubleChange(value, 1.0D, 1_000_000.0D,
                    ServerConfig.LEVEL_DAMAGE_MAX_MULTIPLIER::set);
            case "level_curve_exponent" -> doubleChange(value, 0.1D, 10.0D,
                    ServerConfig.LEVEL_DAMAGE_CURVE_EXPONENT::set);
            case "auto_detect_external_weapons" -> booleanChange(value,
                    ServerConfig.AUTO_DETECT_EXTERNAL_WEAPONS::set);
            // Any unrecognised key rejects the whole batch, not just that entry.
            default -> throw new IllegalArgumentException("unknown_setting");
        };
    }

    private static ValidatedChange booleanChange(final String value, final Consumer<Boolean> setter) {
        // Only the exact lowercase words are accepted; Boolean.parseBoolean alone would turn any
        // other text, such as "yes", into false instead of failing.
        if (!value.equals("true") && !value.equals("false")) {
            throw new IllegalArgumentException("invalid_value");
        }
        return new ValidatedChange(() -> setter.accept(Boolean.parseBoolean(value)));
    }

    private static ValidatedChange doubleChange(final String value, final double min, final double max,
            final Consumer<Double> setter) {
        final double parsed = parseDouble(value, min, max);
        return new ValidatedChange(() -> setter.accept(parsed));
    }

    /**
     * NumberFormatException is itself an IllegalArgumentException, but this catch matches only it,
     * so the "out_of_range" thrown inside the try escapes unchanged while unparsable text becomes
     * "invalid_value". Example: "abc" gives invalid_value, and "0" with min 1 gives out_of_range.
     */
    private static int parseInt(final String value, final int min, final int max) {
        try {
            final int parsed = Integer.parseInt(value);
            if (parsed < min || parsed > max) {
                throw new IllegalArgumentException("out_of_range");
            }
            return parsed;
        } catch (final NumberFormatException exception) {
            throw new IllegalArgumentException("invalid_value");
        }
    }

    private static long parseLong(final String value, final long min, final long max) {
        try {
            final long parsed = Long.parseLong(value);
            if (parsed < min || parsed > max) {
                throw new IllegalArgumentException("out_of_range");
            }
            return parsed;
        } catch (final NumberFormatException exception) {
            throw new IllegalArgumentException("invalid_value");
        }
    }

    private static double parseDouble(final String value, final double min, final double max) {
        try {
            final double parsed = Double.parseDouble(value);
            // The finiteness test is needed because NaN fails both comparisons and would otherwise
            // pass the range check; "NaN" and "Infinity" parse successfully and are reported as
            // out_of_range.
            if (!Double.isFinite(parsed) || parsed < min || parsed > max) {
                throw new IllegalArgumentException("out_of_range");
            }
            return parsed;
        } catch (final NumberFormatException exception) {
            throw new IllegalArgumentException("invalid_value");
        }
    }

    /**
     * Wraps a setter whose value is already validated, so that running it later cannot fail on
     * input.
     */
    private record ValidatedChange(Runnable action) {
        void apply() {
            this.action.run();
        }
    }
}
