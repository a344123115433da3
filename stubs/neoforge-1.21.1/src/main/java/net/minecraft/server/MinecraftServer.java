// Stand-in for Minecraft 1.21.1's MinecraftServer: one level, players, commands, advancements and loot modifiers; ticks on demand.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.loot.LootModifierManager;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class MinecraftServer implements CommandSource {
    private final HolderLookup.Provider registries = new HolderLookup.Provider() {
    };
    private final GameRules gameRules = new GameRules();
    private final PlayerList playerList = new PlayerList(this);
    private final PackRepository packRepository = new PackRepository();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final LootModifierManager lootModifiers = new LootModifierManager();
    private final Commands commands = new Commands();
    private final ServerLevel overworld;
    /** What the server console was told. */
    public final List<Component> console = new ArrayList<>();
    private GameProfile singleplayerProfile;
    private int tickCount;

    /** A new world. */
    public MinecraftServer() {
        this(new HashMap<>());
    }

    /** A server on a world whose saved data is kept in the given map (file name to tag), so a later server can load it. */
    public MinecraftServer(Map<String, CompoundTag> worldData) {
        this.overworld = new ServerLevel(this, new DimensionDataStorage(worldData, registries));
        reloadResources(packRepository.getSelectedIds()).join();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public HolderLookup.Provider registryAccess() {
        return registries;
    }

    public Commands getCommands() {
        return commands;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public LootModifierManager getLootModifierManager() {
        return lootModifiers;
    }

    public PackRepository getPackRepository() {
        return packRepository;
    }

    public CompletableFuture<Void> reloadResources(Collection<String> selectedIds) {
        // selectedIds is ignored and the reload is done before the future is returned; Minecraft
        // reloads on other threads and completes the future later.
        advancements.reload();
        lootModifiers.reload();
        return CompletableFuture.completedFuture(null);
    }

    public int getTickCount() {
        return tickCount;
    }

    /** One server tick: the payloads that arrived are handled, the level's clock moves, then NeoForge's ServerTickEvent.Post. */
    public void tickServer() {
        // No ServerTickEvent.Pre is posted here; NeoForge posts one before each tick as well as
        // the Post event.
        NetworkRegistry.handleQueued(false);
        tickCount++;
        overworld.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    public boolean isSingleplayer() {
        return singleplayerProfile != null;
    }

    public boolean isSingleplayerOwner(GameProfile profile) {
        return singleplayerProfile != null && singleplayerProfile.getName().equals(profile.getName());
    }

    public int getOperatorUserPermissionLevel() {
        // Fixed at 4 in this stub; Minecraft's dedicated server reads this level from its server
        // properties.
        return 4;
    }

    public int getProfilePermissions(GameProfile profile) {
        return playerList.getPermissionLevel(profile);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, 4, this, null);
    }

    @Override
    public void sendSystemMessage(Component message) {
        console.add(message);
    }

    /** Saves the dirty saved data into the world's save map. */
    public void saveEverything() {
        overworld.getDataStorage().save();
    }

    /** Logs every player out, then saves. */
    public void stopServer() {
        playerList.getPlayers().forEach(playerList::remove);
        saveEverything();
    }
}
