/*
 * Client handlers for the mod's server-to-client packets. They store the synced server settings,
 * show the level-up seal and kill-XP overlays, and show a low-durability warning. Except for the
 * settings handler, each defers its work to the client thread through Minecraft.execute.
 */
package dev.dalvitec.client;

import dev.dalvitec.config.ClientConfig;
import dev.dalvitec.network.KillXpPayload;
import dev.dalvitec.network.LevelUpSealPayload;
import dev.dalvitec.network.LowDurabilityWarningPayload;
import dev.dalvitec.network.ServerSettingsPayload;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public final class ClientPayloadHandler {
    private ClientPayloadHandler() {
    }

    public static void handleServerSettings(ServerSettingsPayload payload) {
        // The settings are stored before the open screen is refreshed, so anything the screen
        // reads through ClientServerSettings already sees the new values.
        ClientServerSettings.update(payload);
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.screen instanceof WeaponSettingsScreen settingsScreen) {
            settingsScreen.applyServerSettings(payload);
        }
    }

    public static void handleLevelUpSeal(LevelUpSealPayload payload) {
        // Runs on the client's main thread, where overlays and sounds may be touched.
        Minecraft.getInstance().execute(() -> {
            if (payload.showOverlay()) {
                LevelUpSealOverlay.show(payload.itemId(), payload.itemName(), payload.level(),
                        payload.legacyTier(), payload.identityUnlocked());
            }
            // The effects play even when the overlay is hidden.
            LevelUpEffects.play();
        });
    }

    public static void handleKillXp(KillXpPayload payload) {
        // Every kill-XP payload is shown; no client config check applies here.
        Minecraft.getInstance().execute(() -> KillXpOverlay.show(payload.amount(), payload.streak()));
    }

    public static void handleLowDurabilityWarning(LowDurabilityWarningPayload payload) {
        Minecraft.getInstance().execute(() -> {
            // The setting is read when the task runs, so turning the warning off hides it
            // immediately for later packets.
            if (ClientConfig.SHOW_LOW_DURABILITY_WARNING.get()) {
                Minecraft mc = Minecraft.getInstance();
                Component msg = Component.translatable("message.dalvitec.low_durability",
                        payload.itemName(), payload.remaining())
                    .withStyle(ChatFormatting.RED, ChatFormatting.BOLD);
                // Shown in the action-bar area above the hotbar, replacing any message already
                // there.
                mc.gui.setOverlayMessage(msg, false);
                // A packet can arrive while no player exists, so the sound is skipped then; the
                // message is still set.
                if (mc.player != null) {
                    mc.player.playSound(SoundEvents.EXPERIENCE_ORB_PICKUP, 0.8f, 0.5f);
                }
            }
        });
    }
}
