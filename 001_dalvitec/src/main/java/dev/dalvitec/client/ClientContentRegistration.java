/*
 * Binds the legacy transfer menu type to its client screen, so opening that menu on the client
 * shows a LegacyTransferScreen.
 */
package dev.dalvitec.client;

import dev.dalvitec.content.LegacyTransferScreen;
import dev.dalvitec.content.ModContent;

import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

public final class ClientContentRegistration {
    private ClientContentRegistration() {
    }

    public static void registerMenuScreens(RegisterMenuScreensEvent event) {
        event.register(ModContent.LEGACY_TRANSFER_MENU.get(),
                (menu, inventory, title) -> new LegacyTransferScreen(menu, inventory, title));
    }
}
