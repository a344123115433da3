/*
 * Gives the mod's config button in the mod list a factory that opens WeaponSettingsScreen over the
 * current parent screen.
 */
package dev.dalvitec.client;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

public final class ClientConfigScreenRegistration {
    private ClientConfigScreenRegistration() {
    }

    public static void register(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class,
                () -> (ignored, parent) -> new WeaponSettingsScreen(parent));
    }
}
