// Stand-in for Minecraft 1.21.11's MinecraftServer: plain, one overworld, its players, commands, rules, loot tables and saved data; tasks handed to it (arriving payloads) run at its next tick.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.class_11560;
import net.minecraft.class_1928;
import net.minecraft.class_2170;
import net.minecraft.class_2520;
import net.minecraft.class_26;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3283;
import net.minecraft.class_7157;
import net.minecraft.class_7225;
import net.minecraft.class_3324;
import net.minecraft.class_52;
import net.minecraft.class_5321;

public class MinecraftServer implements Executor {
    private final class_3218 overworld;
    private final class_3324 playerList = new class_3324(this);
    private final class_2170 commands = new class_2170();
    private final class_2989 advancements = new class_2989();
    private final class_3283 packRepository = new class_3283();
    private final class_1928 gameRules = new class_1928();
    private String singleplayerOwner;
    private int tickCount;
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final Map<class_5321<class_52>, class_52> lootTables = new HashMap<>();
    /** How many times the data packs were reloaded. */
    public int reloads;

    public MinecraftServer() {
        this(new HashMap<>());
    }

    /** savedData: the world's saved data files, kept by the host across a restart. */
    public MinecraftServer(Map<String, class_2520> savedData) {
        this.overworld = new class_3218(this, new class_26(savedData));
        CommandRegistrationCallback.EVENT.invoker().register(commands.method_9235(), new class_7157() {
        }, class_2170.class_5364.field_25419);
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public class_3324 method_3760() {
        return playerList;
    }

    public class_2170 method_3734() {
        return commands;
    }

    public class_2989 method_3851() {
        return advancements;
    }

    public class_3283 method_3836() {
        return packRepository;
    }

    public class_1928 gameRules() {
        return gameRules;
    }

    public int method_3780() {
        return tickCount;
    }

    public boolean method_3724() {
        return singleplayerOwner != null;
    }

    public boolean method_19466(class_11560 player) {
        return player.name().equals(singleplayerOwner);
    }

    /** A loot table, loaded when first asked for: empty (vanilla contents are not simulated), then modified by Fabric's listeners. */
    public class_52 lootTable(class_5321<class_52> key) {
        return lootTables.computeIfAbsent(key, ignored -> {
            class_52.class_53 builder = class_52.method_324();
            LootTableEvents.MODIFY.invoker().modifyLootTable(key, builder, LootTableSource.VANILLA, new class_7225.class_7874() {
            });
            return builder.method_338();
        });
    }

    /** Reloads the data packs: the loot tables load again. */
    public CompletableFuture<Void> method_29439(Collection<String> selectedPacks) {
        // selectedPacks is ignored and the future is complete on return; Minecraft selects those
        // packs and completes after the reload.
        lootTables.clear();
        reloads++;
        return CompletableFuture.completedFuture(null);
    }

    /** One server tick: the tasks handed in run, the level ticks, the tick count moves on, Fabric's end-of-tick listeners run. */
    public void method_3748() {
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
        tickCount++;
        overworld.method_18765();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Saves the world's saved data. */
    public boolean method_39218() {
        overworld.method_17983().method_125();
        return true;
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }
}
