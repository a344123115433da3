// Stand-in for Minecraft 1.21.1's AbstractClientPlayer: the client's view of a server player, sharing its inventory (one JVM, no sync).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    private final ServerPlayer serverPlayer;

    protected AbstractClientPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.getGameProfile());
        this.serverPlayer = serverPlayer;
        this.inventory = serverPlayer.getInventory();
        setPos(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ());
    }

    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    @Override
    public boolean isCreative() {
        return serverPlayer.isCreative();
    }
}
