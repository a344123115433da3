/*
 * Lets permitted players change server config values in game. mayConfigure is the gate for both
 * snapshot and apply. apply runs in two phases: every requested change is parsed and range-checked
 * into a deferred ValidatedChange, and only if all pass are the setters run. The spec is then
 * saved and each online player's inventory is refreshed. Failures return a short key
 * ("permission", "unknown_setting", "invalid_value" or "out_of_range") rather than throwing. If
 * validation fails, the config is left untouched.
 */
package dev.dalvitec.server;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.network.ServerSettingsPayload;
import dev.dalvitec.network.UpdateServerSettingsPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_12087;
import net.minecraft.class_12094;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class ServerSettingsService {
    private ServerSettingsService() {
    }

    public static boolean mayConfigure(class_3222 player) {
        // The config switch is checked first; when it is off, nobody may configure, whatever their
        // permissions.
        if (!ServerConfig.ALLOW_IN_GAME_CONFIGURATION.get()) return false;
        MinecraftServer server = player.method_51469().method_8503();
        if (server.method_3724()) {
            // When server.method_3724() holds, the answer comes only from method_19466 for the
            // player's method_72498, and COMMAND_PERMISSION_LEVEL is not consulted.
            return server.method_19466(player.method_72498());
        }
        // Otherwise the player needs the permission level named by COMMAND_PERMISSION_LEVEL.
        return player.method_75004().hasPermission(new class_12087.class_12089(
            class_12094.method_75027(ServerConfig.COMMAND_PERMISSION_LEVEL.get())
        ));
    }

    public static ServerSettingsPayload snapshot(class_3222 player) {
        // The gate result travels in the payload, so the same check decides what is reported and
        // what apply accepts.
        return ServerSettingsPayload.fromServer(mayConfigure(player));
    }

    /** Returns null on success, otherwise a short error key. */
    public static String apply(
        class_3222 player,
        List<UpdateServerSettingsPayload.SettingChange> changes
    ) {
        if (!mayConfigure(player)) return "permission";
        // Validation runs over the whole list before anything is written; one bad entry among five
        // leaves all five unapplied.
        List<ValidatedChange> validated = new ArrayList<>(changes.size());
        try {
            for (UpdateServerSettingsPayload.SettingChange change : changes) {
                validated.add(validate(change));
            }
        } catch (IllegalArgumentException exception) {
            // The exception message is the error key itself, e.g. "out_of_range".
            return exception.getMessage();
        }
        for (ValidatedChange change : validated) {
            // Setters run in list order, so a key that appears twice ends with its later value.
            change.apply();
        }
        // The spec is saved once, after every setter has run.
        ServerConfig.SPEC.save();
        for (class_3222 online : player.method_51469().method_8503().method_3760().method_14571()) {
            // Every online player's inventory is refreshed, not just the requester's, since the
            // settings apply server-wide.
            LegacyIdentityService.refreshInventory(online);
        }
        return null;
    }

    private static ValidatedChange validate(UpdateServerSettingsPayload.SettingChange change) {
        // Whitespace around key and value is trimmed, so " 5 " is read as 5; keys are still
        // case-sensitive.
        String key = change.key().trim();
        String value = change.value().trim();
        return switch (key) {
            case "max_level" -> {
                // For example, "10001" fails with out_of_range and "abc" with invalid_value.
                int level = parseInt(value, 1, 10_000);
                yield new ValidatedChange(() -> ServerConfig.MAX_LEVEL.set(level));
            }
            case "base_xp" -> {
                long baseXp = parseLong(value, 1, 1_000_000_000_000L);
                yield new ValidatedChange(() -> ServerConfig.BASE_XP.set(baseXp));
            }
            case "growth_factor" -> {
                double growth = parseDouble(value, 1.0D, 100.0D);
                yield new ValidatedChange(() -> ServerConfig.GROWTH_FACTOR.set(growth));
            }
            case "allow_creative_progress" -> booleanChange(value, ServerConfig.ALLOW_CREATIVE_PROGRESS::set);
            case "relic_level_percent" -> {
                int percent = parseInt(value, 1, 100);
                yield new ValidatedChange(() -> ServerConfig.RELIC_LEVEL_PERCENT.set(percent));
            }
            case "legacy_level_percent" -> {
                int percent = parseInt(value, 1, 100);
                yield new ValidatedChange(() -> ServerConfig.LEGACY_LEVEL_PERCENT.set(percent));
            }
            case "kill_xp_enabled" -> booleanChange(value, ServerConfig.KILL_XP_ENABLED::set);
            case "player_kill_xp_enabled" -> booleanChange(value, ServerConfig.PLAYER_KILL_XP_ENABLED::set);
            case "kill_bonus" -> doubleChange(value, 0.0D, 1_000_000.0D, ServerConfig.KILL_BONUS::set);
            case "max_xp_per_attack" -> {
                // Accepts 0 up to Long.MAX_VALUE; any negative number is rejected.
                long maximum = parseLong(value, 0, Long.MAX_VALUE);
                yield new ValidatedChange(() -> ServerConfig.MAX_XP_PER_ATTACK.set(maximum));
            }
            case "armor_leveling_enabled" -> booleanChange(value, ServerConfig.ARMOR_LEVELING_ENABLED::set);
            case "armor_xp_per_damage" -> doubleChange(value, 0.0D, 1_000_000.0D, ServerConfig.ARMOR_XP_PER_DAMAGE::set);
            case "armor_max_xp_per_damage_event" -> {
                long maximum = parseLong(value, 0, Long.MAX_VALUE);
                yield new ValidatedChange(() -> ServerConfig.ARMOR_MAX_XP_PER_DAMAGE_EVENT.set(maximum));
            }
            case "armor_level_bonus_enabled" -> booleanChange(value, ServerConfig.ARMOR_LEVEL_BONUS_ENABLED::set);
            case "armor_flat_bonus_per_level" -> doubleChange(value, 0.0D, 1_000_000.0D, ServerConfig.ARMOR_FLAT_BONUS_PER_LEVEL::set);
            case "armor_max_level_bonus" -> doubleChange(value, 0.0D, 1_000_000.0D, ServerConfig.ARMOR_MAX_LEVEL_BONUS::set);
            case "level_bonus_enabled" -> booleanChange(value, ServerConfig.LEVEL_DAMAGE_BONUS_ENABLED::set);
            // The multiplier must be at least 1.0, while the curve exponent just below allows only
            // 0.1 to 10.0.
            case "level_max_multiplier" -> doubleChange(value, 1.0D, 1_000_000.0D, ServerConfig.LEVEL_DAMAGE_MAX_MULTIPLIER::set);
            case "level_curve_exponent" -> doubleChange(value, 0.1D, 10.0D, ServerConfig.LEVEL_DAMAGE_CURVE_EXPONENT::set);
            case "auto_detect_external_weapons" -> booleanChange(value, ServerConfig.AUTO_DETECT_EXTERNAL_WEAPONS::set);
            // The unknown key surfaces from apply as "unknown_setting".
            default -> throw new IllegalArgumentException("unknown_setting");
        };
    }

    private static ValidatedChange booleanChange(String value, Consumer<Boolean> target) {
        // Only lowercase "true" or "false" is accepted. Boolean.parseBoolean alone would read
        // "TRUE" as true and "yes" as false.
        if (!value.equals("true") && !value.equals("false")) {
            throw new IllegalArgumentException("invalid_value");
        }
        return new ValidatedChange(() -> target.accept(Boolean.parseBoolean(value)));
    }

    private static ValidatedChange doubleChange(String value, double minimum, double maximum,
                                                Consumer<Double> target) {
        // The value is parsed now, so a bad value fails during validation and the closure only
        // stores the parsed number.
        double parsed = parseDouble(value, minimum, maximum);
        return new ValidatedChange(() -> target.accept(parsed));
    }

    private static int parseInt(String value, int minimum, int maximum) {
        try {
            int parsed = Integer.parseInt(value);
            // This IllegalArgumentException is not a NumberFormatException, so the catch below
            // lets it through as "out_of_range".
            if (parsed < minimum || parsed > maximum) throw new IllegalArgumentException("out_of_range");
            return parsed;
        } catch (NumberFormatException exception) {
            throw new IllegalArgumentException("invalid_value");
        }
    }

    private static long parseLong(String value, long minimum, long maximum) {
        try {
            // An overflowing number such as "99999999999999999999" makes Long.parseLong throw,
            // which becomes "invalid_value".
            long parsed = Long.parseLong(value);
            if (parsed < minimum || parsed > maximum) throw new IllegalArgumentException("out_of_range");
            return parsed;
        } catch (NumberFormatException exception) {
            throw new IllegalArgumentException("invalid_value");
        }
    }

    private static double parseDouble(String value, double minimum, double maximum) {
        try {
            double parsed = Double.parseDouble(value);
            // Double.parseDouble accepts "NaN" and "Infinity". NaN would slip past both
            // comparisons, so isFinite rejects these inputs as "out_of_range".
            if (!Double.isFinite(parsed) || parsed < minimum || parsed > maximum) {
                throw new IllegalArgumentException("out_of_range");
            }
            return parsed;
        } catch (NumberFormatException exception) {
            throw new IllegalArgumentException("invalid_value");
        }
    }

    /**
     * Wraps the setter so that nothing touches the config until every change has been validated.
     */
    private record ValidatedChange(Runnable action) {
        void apply() {
            action.run();
        }
    }
}
