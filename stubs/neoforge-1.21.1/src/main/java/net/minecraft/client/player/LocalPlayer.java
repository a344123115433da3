// Stand-in for Minecraft 1.21.1's LocalPlayer: the client's own player, sharing its server player's inventory and menus (one JVM, no sync).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer);
        this.inventoryMenu = serverPlayer.inventoryMenu;
        this.containerMenu = serverPlayer.containerMenu;
    }

    @Override
    public void playSound(SoundEvent sound, float volume, float pitch) {
        ((ClientLevel) level()).playedSounds.add(sound);
    }

    public void closeContainer() {
        serverPlayer().closeContainer();
        containerMenu = inventoryMenu;
    }
}
