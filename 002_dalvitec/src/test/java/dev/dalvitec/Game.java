package dev.dalvitec;

import com.mojang.authlib.GameProfile;

import dev.dalvitec.config.ClientConfig;
import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.integration.WeaponComponents;
import dev.dalvitec.platform.config.ModConfigSpec;
import dev.dalvitec.platform.event.DamageEvents;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_9779;
import net.minecraft.server.MinecraftServer;

import org.lwjgl.glfw.GLFW;

/** The game the tests play: the mod started once by the stand-in Fabric loader; each Game a new server with default
 *  settings, where the operator Steve plays on this JVM's client. */
final class Game {
    /**
     * One temporary directory per JVM, shared by every Game, because the mod is launched only
     * once, in the static initializer below.
     */
    static final Path CONFIG;

    static {
        try {
            CONFIG = Files.createTempDirectory("dalvitec-test");
        } catch (IOException exception) {
            // A static initializer cannot throw a checked exception, so the failure is wrapped.
            throw new UncheckedIOException(exception);
        }
        FabricLoaderImpl.INSTANCE.setConfigDir(CONFIG);
        FabricLoaderImpl.INSTANCE.launch();
    }

    final Map<String, class_2520> files;
    final MinecraftServer server;
    final class_3218 level;
    final class_3222 player;
    final class_310 client = class_310.method_1551();

    Game() {
        this(new HashMap<>(), new GameProfile(UUID.randomUUID(), "Steve"));
    }

    /**
     * Every public static config value of ServerConfig and ClientConfig goes back to its default
     * before the server starts, so settings changed by one test do not carry into the next.
     */
    private Game(Map<String, class_2520> files, GameProfile profile) {
        for (Class<?> config : List.of(ServerConfig.class, ClientConfig.class)) {
            for (Field field : config.getFields()) {
                if (get(field) instanceof ModConfigSpec.ConfigValue<?> value) {
                    reset(value);
                }
            }
        }
        client.method_1574(); // what the last game sent arrives while its world is still shown
        this.files = files;
        // The files map is the server's storage; restart passes the same map, so the new server
        // loads what the old one saved.
        server = new MinecraftServer(files);
        level = server.method_30002();
        player = server.method_3760().method_14570(profile);
        player.setPermissionLevel(2);
        client.method_1507(null);
        client.method_22683().release(GLFW.GLFW_KEY_LEFT_SHIFT);
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(client.field_1687, profile, new class_634(player.field_13987));
        client.method_1574();
    }

    /** The server saves and stops; a new one starts on the same world, and Steve logs in again. */
    Game restart() {
        // The old server must save into files before the new one is built on that map, or the new
        // world would start without it.
        server.method_39218();
        return new Game(files, player.method_7334());
    }

    /**
     * A null receiver works only for static fields, which is all the constructor reads.
     */
    private static Object get(Field field) {
        try {
            return field.get(null);
        } catch (IllegalAccessException exception) {
            throw new IllegalStateException(exception);
        }
    }

    /**
     * The type parameter captures the wildcard, so set accepts what getDefault returns.
     */
    private static <T> void reset(ModConfigSpec.ConfigValue<T> value) {
        value.set(value.getDefault());
    }

    class_1799 hold(class_1657 holder, class_1792 item) {
        class_1799 stack = new class_1799(item);
        holder.method_5673(class_1304.field_6173, stack);
        return stack;
    }

    class_1309 spawn(class_1299<class_1309> type) {
        class_1309 entity = type.method_5883(level);
        level.method_8649(entity);
        return entity;
    }

    /** A hit as hurtServer deals it, with the calls LivingEntityDamageMixin (and PlayerDamageMixin) make around it. */
    boolean hurt(class_1309 target, class_1282 source, float amount) {
        // Same order as the mixins: cancel check, modify, apply, then the mitigated and applied
        // events only when the hit was taken.
        if (DamageEvents.shouldCancelIncoming(target, source)) {
            return false;
        }
        float modified = DamageEvents.modifyIncoming(target, source, amount);
        // Health is read before the hit, so the result is true only when health actually dropped.
        float health = target.method_6032();
        if (!target.method_64397(level, source, modified)) {
            return false;
        }
        DamageEvents.fireMitigated(target, source, modified);
        DamageEvents.fireApplied(target, source, modified);
        return health > target.method_6032();
    }

    /** A melee attack: Fabric's attack callback, then the hit. */
    boolean attack(class_3222 attacker, class_1309 target, float amount) {
        // The hit is dealt only when the callback returns class_1269.field_5811; any other result,
        // as for a broken weapon, stops the attack.
        return attacker.field_13987.attack(target) == class_1269.field_5811
                && hurt(target, new class_1282(attacker, attacker), amount);
    }

    /** Steve kills a new zombie with one blow, and the server ticks. */
    void killZombie() {
        attack(player, spawn(class_1299.field_6051), 20.0F);
        server.method_3748();
    }

    static WeaponProgress progress(class_1799 stack) {
        return stack.method_58694(WeaponComponents.PROGRESS.get());
    }

    int command(class_3222 sender, String line) {
        return server.method_3734().method_44252(sender.method_64396(), line);
    }

    static List<String> text(List<class_2561> lines) {
        return lines.stream().map(class_2561::getString).toList();
    }

    /** The payloads of a kind the player was sent. */
    static <T> List<T> sent(class_3222 to, Class<T> type) {
        return to.field_13987.sent.stream().filter(type::isInstance).map(type::cast).toList();
    }

    /** What the HUD shows after a client tick (the payloads sent arrive), once the popups have faded in. */
    List<String> hud() {
        // The tick delivers the payloads sent so far, and the 250 ms wait lets popups fade in
        // before rendering. An interrupt is re-flagged, not swallowed.
        client.method_1574();
        try {
            Thread.sleep(250);
        } catch (InterruptedException exception) {
            Thread.currentThread().interrupt();
        }
        class_332 graphics = new class_332(client);
        client.field_1705.method_1753(graphics, class_9779.field_51955);
        return graphics.texts.stream().map(class_332.Text::text).toList();
    }
}
