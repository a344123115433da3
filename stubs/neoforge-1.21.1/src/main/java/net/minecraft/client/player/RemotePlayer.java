// Stand-in for Minecraft 1.21.1's RemotePlayer: the client's view of another player in its level, sharing that server player's inventory (one JVM, no sync).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;

public class RemotePlayer extends AbstractClientPlayer {
    private final ServerPlayer serverPlayer;

    public RemotePlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.getGameProfile());
        this.serverPlayer = serverPlayer;
        this.inventory = serverPlayer.getInventory();
        setPos(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ());
    }

    @Override
    public boolean isCreative() {
        return serverPlayer.isCreative();
    }
}
