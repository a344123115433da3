package dev.dalvitec.client;

import dev.dalvitec.network.KillXpPayload;
import dev.dalvitec.network.LevelUpSealPayload;
import dev.dalvitec.network.ServerSettingsPayload;

import net.minecraft.class_310;

/** Client side of the server's payloads; the receivers already run these on the client thread. */
public final class ClientPayloadHandler {
    private ClientPayloadHandler() {
    }

    /**
     * The stored copy is updated first, so anything the screen reads through ClientServerSettings
     * already sees the new values.
     */
    public static void handleServerSettings(ServerSettingsPayload payload) {
        ClientServerSettings.update(payload);
        // Only a WeaponSettingsScreen held in field_1755 gets the live update. Any other value
        // there is left alone.
        if (class_310.method_1551().field_1755 instanceof WeaponSettingsScreen settingsScreen) {
            settingsScreen.applyServerSettings(payload);
        }
    }

    public static void handleLevelUpSeal(LevelUpSealPayload payload) {
        if (payload.showOverlay()) {
            LevelUpSealOverlay.show(payload.itemId(), payload.itemName(), payload.level(),
                    payload.legacyTier(), payload.identityUnlocked());
        }
        // The effects play even when the overlay is hidden.
        LevelUpEffects.play();
    }

    /**
     * KillXpOverlay.show drops the notice itself when the overlay is disabled or the amount is not
     * positive.
     */
    public static void handleKillXp(KillXpPayload payload) {
        KillXpOverlay.show(payload.amount(), payload.streak());
    }
}
