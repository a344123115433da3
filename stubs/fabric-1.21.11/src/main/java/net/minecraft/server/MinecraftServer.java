// Stand-in for Minecraft 1.21.11's MinecraftServer: plain, one overworld, its players, commands, rules and saved data; runs tasks at once.
package net.minecraft.server;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.class_11560;
import net.minecraft.class_12096;
import net.minecraft.class_1928;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2520;
import net.minecraft.class_26;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3283;
import net.minecraft.class_3324;

public class MinecraftServer implements Executor {
    private final class_3218 overworld;
    private final class_3324 playerList = new class_3324(this);
    private final class_2170 commands = new class_2170();
    private final class_2989 advancements = new class_2989();
    private final class_3283 packRepository = new class_3283();
    private final class_1928 gameRules = new class_1928();
    private String singleplayerOwner;
    private int tickCount;
    /** How many times the data packs were reloaded. */
    public int reloads;

    public MinecraftServer() {
        this(new HashMap<>());
    }

    /** savedData: the world's saved data files, kept by the host across a restart. */
    public MinecraftServer(Map<String, class_2520> savedData) {
        this.overworld = new class_3218(this, new class_26(savedData));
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

    /** Makes this an integrated (singleplayer) server owned by the named player. */
    public void setSingleplayerOwner(String name) {
        this.singleplayerOwner = name;
    }

    public boolean method_3724() {
        return singleplayerOwner != null;
    }

    public boolean method_19466(class_11560 player) {
        return player.name().equals(singleplayerOwner);
    }

    public CompletableFuture<Void> method_29439(Collection<String> selectedPacks) {
        reloads++;
        return CompletableFuture.completedFuture(null);
    }

    public class_2168 method_3739() {
        return new class_2168(this, null, "Server", class_12096.ofLevel(4));
    }

    /** One server tick: the level ticks and the tick count moves on. */
    public void method_3748() {
        tickCount++;
        overworld.method_18765();
    }

    /** Saves the world's saved data. */
    public boolean method_39218() {
        overworld.method_17983().method_125();
        return true;
    }

    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
