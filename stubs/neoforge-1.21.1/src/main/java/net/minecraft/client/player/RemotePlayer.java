// Stand-in for Minecraft 1.21.1's RemotePlayer: the client's view of another player in its level.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;

public class RemotePlayer extends AbstractClientPlayer {
    public RemotePlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer);
    }
}
