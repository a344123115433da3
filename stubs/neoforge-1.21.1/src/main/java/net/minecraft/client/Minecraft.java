// Stand-in for Minecraft 1.21.1's client: plays the server's first player in this JVM; screens, GUI, ticks, no rendering.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public final Gui gui = new Gui();
    public final Options options = new Options();
    private final Window window = new Window(427, 240);
    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the task at once on the caller's thread; Minecraft defers it to the client thread when
     * called from another.
     */
    public void execute(Runnable task) {
        task.run();
    }

    public Window getWindow() {
        return window;
    }

    public boolean isPaused() {
        return screen != null && screen.isPauseScreen();
    }

    public void setScreen(Screen next) {
        if (screen != null) {
            screen.removed();
        }
        screen = next;
        if (next != null) {
            next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    /** One client tick: the payloads that arrived are handled, then NeoForge's ClientTickEvent.Post. */
    public void tick() {
        NetworkRegistry.handleQueued(true);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** A mouse press on the open screen: NeoForge's MouseButtonPressed.Pre, then the screen's own handling. */
    public boolean mousePressed(double mouseX, double mouseY, int button) {
        if (screen == null || NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, mouseX, mouseY, button)).isCanceled()) {
            return false;
        }
        return screen.mouseClicked(mouseX, mouseY, button);
    }

    /** The client plays the joined server player (the first one, or the same player again after a respawn); its level sees the other players of that player's level. */
    public void playAs(ServerPlayer serverPlayer) {
        if (player == null || player.getUUID().equals(serverPlayer.getUUID())) {
            level = new ClientLevel();
            player = new LocalPlayer(level, serverPlayer);
            level.players().add(player);
            serverPlayer.serverLevel().players().stream().filter(other -> !other.getUUID().equals(serverPlayer.getUUID()))
                    .forEach(other -> level.players().add(new RemotePlayer(level, other)));
        } else if (level != null) {
            level.players().removeIf(seen -> seen.getUUID().equals(serverPlayer.getUUID()));
            level.players().add(new RemotePlayer(level, serverPlayer));
        }
    }

    public void leave(ServerPlayer serverPlayer) {
        if (player != null && player.getUUID().equals(serverPlayer.getUUID())) {
            setScreen(null);
            player = null;
            level = null;
        } else if (level != null) {
            level.players().removeIf(seen -> seen.getUUID().equals(serverPlayer.getUUID()));
        }
    }
}
