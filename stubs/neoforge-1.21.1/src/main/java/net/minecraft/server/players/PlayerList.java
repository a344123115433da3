// Stand-in for Minecraft 1.21.1's PlayerList: joined players, operators, and login, respawn and logout with NeoForge's events.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, Integer> ops = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        // Returns a copy here, so changes to it never reach the players; Minecraft's getPlayers
        // returns the live list.
        return List.copyOf(players);
    }

    public ServerPlayer getPlayer(UUID id) {
        return players.stream().filter(player -> player.getUUID().equals(id)).findFirst().orElse(null);
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(player -> player.getGameProfile().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** Joins a player: the first one to join is also the one this JVM's client plays. */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        Minecraft.getInstance().playAs(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.closeContainer();
        players.remove(player);
        Minecraft.getInstance().leave(player);
    }

    /** Respawns a dead player as a new ServerPlayer, as Minecraft does. */
    public ServerPlayer respawn(ServerPlayer old, boolean keepEverything) {
        ServerPlayer player = new ServerPlayer(server, old.serverLevel(), old.getGameProfile());
        player.restoreFrom(old, keepEverything);
        players.set(players.indexOf(old), player);
        Minecraft.getInstance().playAs(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, keepEverything));
        return player;
    }

    public void broadcastSystemMessage(Component message, boolean overlay) {
        server.sendSystemMessage(message);
        players.forEach(player -> player.sendSystemMessage(message, overlay));
    }

    public void op(GameProfile profile) {
        ops.put(profile.getId(), server.getOperatorUserPermissionLevel());
    }

    public void deop(GameProfile profile) {
        ops.remove(profile.getId());
    }

    public int getPermissionLevel(GameProfile profile) {
        return ops.getOrDefault(profile.getId(), 0);
    }
}
