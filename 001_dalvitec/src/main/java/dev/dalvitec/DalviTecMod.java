/*
 * Mod entry point that wires everything onto the mod event bus while the mod is constructed. It
 * attaches the deferred registers for weapon data components, blocks, items, menus, creative tabs
 * and loot modifiers, adds the network registration listener, and registers one server and one
 * client config file. Client hooks are attached last, behind a distribution check.
 */
package dev.dalvitec;

import dev.dalvitec.client.ClientConfigScreenRegistration;
import dev.dalvitec.client.ClientContentRegistration;
import dev.dalvitec.client.ClientItemDecorations;
import dev.dalvitec.client.ClientTooltipComponents;
import dev.dalvitec.config.ClientConfig;
import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.content.ModContent;
import dev.dalvitec.integration.WeaponComponents;
import dev.dalvitec.loot.ModLootModifiers;
import dev.dalvitec.network.NetworkHandler;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;

@Mod(DalviTecMod.MOD_ID)
public final class DalviTecMod {
    public static final String MOD_ID = "dalvitec";

    public DalviTecMod(IEventBus modBus, ModContainer container) {
        WeaponComponents.REGISTER.register(modBus);
        ModContent.BLOCKS.register(modBus);
        ModContent.ITEMS.register(modBus);
        ModContent.MENUS.register(modBus);
        ModContent.CREATIVE_MODE_TABS.register(modBus);
        ModLootModifiers.REGISTER.register(modBus);
        modBus.addListener(NetworkHandler::register);
        container.registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC, "dalvitec-server.toml");
        container.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC, "dalvitec-client.toml");
        // Client classes are only named inside this branch, so a dedicated server never loads the
        // screen, tooltip and rendering code behind these registrations.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ClientConfigScreenRegistration.register(container);
            modBus.addListener(ClientTooltipComponents::register);
            modBus.addListener(ClientItemDecorations::register);
            modBus.addListener(ClientContentRegistration::registerMenuScreens);
        }
    }
}
