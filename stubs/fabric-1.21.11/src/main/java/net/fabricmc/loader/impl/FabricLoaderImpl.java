// Stand-in for Fabric Loader's implementation: plain; the host chooses the config folder.
package net.fabricmc.loader.impl;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private Path configDir = Path.of("config");

    private FabricLoaderImpl() {
    }

    @Override
    public Path getConfigDir() {
        return configDir;
    }

    public void setConfigDir(Path configDir) {
        this.configDir = configDir;
    }
}
