// Stand-in for Minecraft 1.21.1's LocalPlayer: the client's view of its server player, sharing its inventory and menus (one JVM, no sync).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;

public class LocalPlayer extends AbstractClientPlayer {
    private final ServerPlayer serverPlayer;

    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.getGameProfile());
        this.serverPlayer = serverPlayer;
        this.inventory = serverPlayer.getInventory();
        this.inventoryMenu = serverPlayer.inventoryMenu;
        this.containerMenu = serverPlayer.containerMenu;
        setPos(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ());
    }

    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    @Override
    public boolean isCreative() {
        return serverPlayer.isCreative();
    }

    @Override
    public void playSound(SoundEvent sound, float volume, float pitch) {
        ((ClientLevel) level()).playedSounds.add(sound);
    }

    public void closeContainer() {
        serverPlayer.closeContainer();
        containerMenu = inventoryMenu;
    }
}
