/*
 * Pairs the mod's legacy transfer menu type with LegacyTransferScreen's constructor through one
 * static registration call.
 */
package dev.dalvitec.client;

import dev.dalvitec.content.LegacyTransferScreen;
import dev.dalvitec.content.ModContent;

import net.minecraft.class_3929;

public final class ClientContentRegistration {
    private ClientContentRegistration() {
    }

    public static void registerMenuScreens() {
        class_3929.method_17542(ModContent.LEGACY_TRANSFER_MENU.get(), LegacyTransferScreen::new);
    }
}
