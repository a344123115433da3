// Stand-in for Minecraft 1.21.1's ServerPlayer: a joined player; chat and action bar text are kept as the player is shown them.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends net.minecraft.world.entity.player.Player implements CommandSource {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    /** What the player was shown in chat, in order (system messages, command replies, broadcasts). */
    public final List<Component> chat = new ArrayList<>();
    /** What the player was shown above the hotbar, in order. */
    public final List<Component> actionBar = new ArrayList<>();
    private final PlayerAdvancements advancements;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
        this.advancements = new PlayerAdvancements(this);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    @Override
    public boolean isCreative() {
        return gameMode.isCreative();
    }

    public boolean setGameMode(GameType gameType) {
        // Always true; Minecraft returns false when the mode is unchanged.
        gameMode.changeGameModeForPlayer(gameType);
        return true;
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    @Override
    public boolean hasPermissions(int level) {
        return server.getProfilePermissions(getGameProfile()) >= level;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, server.getProfilePermissions(getGameProfile()), server, this);
    }

    @Override
    public void sendSystemMessage(Component message) {
        sendSystemMessage(message, false);
    }

    public void sendSystemMessage(Component message, boolean overlay) {
        (overlay ? actionBar : chat).add(message);
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        sendSystemMessage(message, actionBar);
    }

    /**
     * Does nothing here; Minecraft plays the sound to this player alone.
     */
    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** Opens a menu on the server; the client (when it plays this player) opens the screen registered for its type. */
    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        if (provider == null) {
            return OptionalInt.empty();
        }
        closeContainer();
        containerCounter = containerCounter % 100 + 1;
        containerMenu = provider.createMenu(containerCounter, getInventory(), this);
        Minecraft client = Minecraft.getInstance();
        if (client.player != null && client.player.getUUID().equals(getUUID())) {
            MenuScreens.create(containerMenu.getType(), client, containerCounter, provider.getDisplayName());
        }
        return OptionalInt.of(containerCounter);
    }

    public void closeContainer() {
        if (containerMenu != inventoryMenu) {
            containerMenu.removed(this);
            containerMenu = inventoryMenu;
        }
    }

    /** Copies what survives a respawn from the player that died (all of it when returning from the End). */
    public void restoreFrom(ServerPlayer old, boolean keepEverything) {
        // Only the inventory and game mode carry over here; Minecraft also copies experience,
        // score and more.
        if (keepEverything || serverLevel().getGameRules().getBoolean(net.minecraft.world.level.GameRules.RULE_KEEPINVENTORY)) {
            getInventory().replaceWith(old.getInventory());
        }
        setGameMode(old.gameMode.getGameModeForPlayer());
    }
}
