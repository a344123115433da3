/*
 * Runs the mod's shared setup when the Fabric loader starts it. Both config files are loaded
 * first, so every register call below runs after the config values have been read. The register
 * calls follow in a fixed order, and a log line then marks the end of setup.
 */
package dev.dalvitec.fabric;

import dev.dalvitec.DalviTecMod;
import dev.dalvitec.config.ClientConfig;
import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.content.ModContent;
import dev.dalvitec.content.ModWorldgen;
import dev.dalvitec.integration.WeaponComponents;
import dev.dalvitec.loot.ModLootModifiers;
import dev.dalvitec.network.NetworkHandler;
import dev.dalvitec.server.ArmorAttributeEvents;
import dev.dalvitec.server.ArmorProgressEvents;
import dev.dalvitec.server.BrokenWeaponEvents;
import dev.dalvitec.server.CombatEvents;
import dev.dalvitec.server.LegacyIdentityEvents;
import dev.dalvitec.server.PlayerLifecycleEvents;
import dev.dalvitec.server.RangedWeaponTracker;
import dev.dalvitec.server.WeaponCommands;

import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class DalviTecFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        loadConfigs();
        // The register body is empty; calling it forces WeaponComponents to initialise, which
        // creates its static component entries before the content registrations that follow.
        WeaponComponents.register();
        ModContent.register();
        ModWorldgen.register();
        ModLootModifiers.register();
        NetworkHandler.register();
        CombatEvents.register();
        ArmorProgressEvents.register();
        ArmorAttributeEvents.register();
        BrokenWeaponEvents.register();
        RangedWeaponTracker.register();
        LegacyIdentityEvents.register();
        PlayerLifecycleEvents.register();
        WeaponCommands.register();
        DalviTecMod.LOGGER.info("The Leveling initialised for Fabric");
    }

    private void loadConfigs() {
        Path configDir = FabricLoader.getInstance().getConfigDir();
        // Both files are resolved in the loader's config directory, and the loader calls this
        // method on client and dedicated server alike.
        ServerConfig.SPEC.load(configDir.resolve("dalvitec-server.toml"));
        ClientConfig.SPEC.load(configDir.resolve("dalvitec-client.toml"));
    }
}
