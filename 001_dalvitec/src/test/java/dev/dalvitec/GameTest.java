// Shared test setup: the mod loaded once by the stand-in loader, then per test a new server with operator Steve
// playing this JVM's client, and both config files back at their defaults.
package dev.dalvitec;

import com.mojang.authlib.GameProfile;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.core.xp.ProgressionEngine;
import dev.dalvitec.integration.WeaponComponents;
import dev.dalvitec.server.CombatEvents;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Subclasses share one loaded mod. Each test gets a new server and player, and config files reset
 * to the defaults captured at class load.
 */
abstract class GameTest {
    static final Path CONFIG;
    private static final Map<Path, String> DEFAULTS;

    static {
        try {
            // The defaults are read right after ModLoader.load, so they are the files as the mod
            // first wrote them. An I/O failure here fails class initialisation with
            // IllegalStateException.
            Path gameDir = Files.createTempDirectory("dalvitec-test");
            ModLoader.load(gameDir);
            CONFIG = gameDir.resolve("config");
            Path server = CONFIG.resolve("dalvitec-server.toml");
            Path client = CONFIG.resolve("dalvitec-client.toml");
            DEFAULTS = Map.of(server, Files.readString(server), client, Files.readString(client));
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
    }

    final Minecraft mc = Minecraft.getInstance();
    /** The world's saved data, kept across a restart. */
    final Map<String, CompoundTag> world = new HashMap<>();
    MinecraftServer server;
    ServerPlayer player;

    @BeforeEach
    void startServer() throws IOException {
        // The files are rewritten before the specs load, so the specs read defaults rather than
        // values a previous test set.
        for (Map.Entry<Path, String> file : DEFAULTS.entrySet()) {
            Files.writeString(file.getKey(), file.getValue());
        }
        ServerConfig.SPEC.load(CONFIG.resolve("dalvitec-server.toml"));
        dev.dalvitec.config.ClientConfig.SPEC.load(CONFIG.resolve("dalvitec-client.toml"));
        NetworkRegistry.handleQueued(false);
        NetworkRegistry.handleQueued(true);
        // Client-side state outlives a test. Clearing it lets overlay and key assertions see only
        // this test's effects.
        mc.gui.overlayMessages.clear();
        mc.getWindow().heldKeys.clear();
        // The server reads and saves through this map. JUnit makes a new test instance per test,
        // so each test starts from an empty world.
        server = new MinecraftServer(world);
        player = join("Steve", true);
    }

    /** Stops the server (saving the world) and starts a new one on the same world; nobody has joined it yet. */
    void restart() {
        // Stop comes first because stopping saves into world. The new server then loads what was
        // just saved.
        server.stopServer();
        server = new MinecraftServer(world);
    }

    @AfterEach
    void stopServer() {
        server.stopServer();
    }

    ServerPlayer join(String name, boolean operator) {
        // A random UUID per join means two joins with the same name are different players.
        ServerPlayer joined = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), name));
        if (operator) {
            server.getPlayerList().op(joined.getGameProfile());
        }
        server.getPlayerList().placeNewPlayer(joined);
        // The tick delivers the login payloads before the caller asserts anything.
        tick();
        return joined;
    }

    /** A server tick, then a client tick: payloads sent either way have arrived. */
    void tick() {
        server.tickServer();
        mc.tick();
    }

    ItemStack hold(Item item) {
        ItemStack stack = new ItemStack(item);
        player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        return stack;
    }

    Mob spawn() {
        Mob zombie = EntityType.ZOMBIE.create(server.overworld());
        server.overworld().addFreshEntity(zombie);
        return zombie;
    }

    /** A hit through LivingEntity.hurt, then the call dalvitec's hurt mixin makes as hurt returns. */
    static void hit(LivingEntity target, DamageSource source, float amount) {
        target.hurt(source, amount);
        CombatEvents.finishAttack(target, source);
    }

    void strike(LivingEntity target) {
        hit(target, player.damageSources().playerAttack(player), 7.0F);
    }

    Mob kill() {
        Mob zombie = spawn();
        // This never returns if the held item cannot do damage, so tests of blocked hits call
        // strike instead.
        while (zombie.isAlive()) {
            strike(zombie);
        }
        return zombie;
    }

    CommandSourceStack run(ServerPlayer by, String command) {
        CommandSourceStack source = by.createCommandSourceStack();
        server.getCommands().performPrefixedCommand(source, command);
        return source;
    }

    static WeaponProgress progress(ItemStack stack) {
        // This is null when the stack has no progress component, which several tests assert.
        return stack.get(WeaponComponents.PROGRESS.get());
    }

    /** Progress with the given total XP, levelled by the configured curve and identity policy. */
    static WeaponProgress withXp(long totalXp) {
        return ProgressionEngine.setTotalXp(WeaponProgress.create(0.0D), totalXp, ServerConfig.xpCurve(), ServerConfig.legacyPolicy());
    }

    static WeaponProgress atLevel(int level) {
        // The total XP is exactly the level's threshold, so the result has no XP into the level.
        return withXp(ServerConfig.xpCurve().totalXpForLevel(level));
    }

    /** Whether one of the lines reads the text, as the player sees it. */
    static boolean shows(List<Component> lines, String text) {
        // Lines match only if the whole line equals the text, not a substring.
        return lines.stream().anyMatch(line -> line.getString().equals(text));
    }
}
