// Stand-in for Minecraft 1.21.11's PlayerList (class_3324): plain, the players on the server.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    /** What each player carried when logging out, given back at the next login (Minecraft's player data). */
    private final Map<UUID, List<class_1799>> playerData = new HashMap<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public List<class_3222> method_14571() {
        return List.copyOf(players);
    }

    public class_3222 method_14602(UUID id) {
        return players.stream().filter(player -> player.method_5667().equals(id)).findFirst().orElse(null);
    }

    public class_3222 method_14566(String name) {
        return players.stream().filter(player -> player.method_7334().name().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public void method_43514(class_2561 message, boolean overlay) {
        for (class_3222 player : players) {
            player.method_7353(message, overlay);
        }
    }

    /** A player logs in: a new ServerPlayer in the overworld with what it carried, on the list; then Fabric's join listeners run. */
    public class_3222 method_14570(GameProfile profile) {
        class_3222 player = new class_3222(server, server.method_30002(), profile);
        List<class_1799> carried = playerData.getOrDefault(profile.id(), List.of());
        for (int slot = 0; slot < carried.size(); slot++) {
            player.method_31548().method_5447(slot, carried.get(slot));
        }
        players.add(player);
        server.method_30002().method_8649(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987,
                payload -> ServerPlayNetworking.send(player, payload), server);
        return player;
    }

    /** A player logs out: Fabric's disconnect listeners run, what it carries is kept, then the player leaves. */
    public void method_14611(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
        class_1661 inventory = player.method_31548();
        List<class_1799> carried = new ArrayList<>();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            carried.add(inventory.method_5438(slot));
        }
        playerData.put(player.method_5667(), carried);
        players.remove(player);
        player.method_31472();
    }

    /** A new ServerPlayer for the same profile; it keeps the old one's inventory when alive or under keepInventory. Then Fabric's after-respawn listeners run. */
    public class_3222 method_14556(class_3222 old, boolean alive) {
        class_3222 player = new class_3222(server, server.method_30002(), old.method_7334());
        player.setPermissionLevel(old.permissionLevel());
        player.method_7336(old.method_68878() ? class_1934.field_9220 : class_1934.field_9215);
        if (alive || server.gameRules().method_76185(class_1928.field_19389)) {
            for (int slot = 0; slot < old.method_31548().method_5439(); slot++) {
                player.method_31548().method_5447(slot, old.method_31548().method_5438(slot));
            }
        }
        player.field_13987 = old.field_13987;
        player.field_13987.field_14140 = player;
        players.set(players.indexOf(old), player);
        old.method_31472();
        server.method_30002().method_8649(player);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, player, alive);
        return player;
    }
}
