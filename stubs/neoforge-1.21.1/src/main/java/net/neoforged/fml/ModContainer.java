// Stand-in for FML's ModContainer: a loaded mod, its bus, configs and extension points.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;
    private final Path configDir;
    private final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();
    private final Map<ModConfig.Type, IConfigSpec> configs = new HashMap<>();

    public ModContainer(String modId, IEventBus eventBus, Path configDir) {
        this.modId = modId;
        this.eventBus = eventBus;
        this.configDir = configDir;
    }

    /** Registers a config and loads its file from the config folder (written with the defaults when missing). */
    public void registerConfig(ModConfig.Type type, IConfigSpec spec, String fileName) {
        configs.put(type, spec);
        // Loads at once for every type; FML loads SERVER configs only when a server starts.
        spec.load(configDir.resolve(fileName));
    }

    public <T extends IExtensionPoint> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        extensionPoints.put(point, extension);
    }
}
