// Stand-in for Fabric Loader's implementation: plain; the host chooses the config folder, the mods are the fabric.mod.json files on the classpath.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    /**
     * Relative to the working folder here, while Fabric Loader puts the config folder under the
     * game directory.
     */
    private Path configDir = Path.of("config");
    private List<JsonObject> mods;

    private FabricLoaderImpl() {
    }

    @Override
    public Path getConfigDir() {
        return configDir;
    }

    public void setConfigDir(Path configDir) {
        this.configDir = configDir;
    }

    /** Starts the mods as Fabric does: every "main" entrypoint, then every "client" one (client and server are one JVM here). */
    public void launch() {
        getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    /** A new instance of each class the mods declare under the key. */
    @Override
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : mods()) {
            JsonObject declared = mod.getAsJsonObject("entrypoints");
            if (declared == null || !declared.has(key)) {
                continue;
            }
            for (JsonElement entry : declared.getAsJsonArray(key)) {
                // Only a class name is read: the object form's adapter is ignored, and Fabric's
                // Class::member references are not handled here.
                String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                try {
                    entrypoints.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException exception) {
                    // Fabric Loader throws an EntrypointException here, while this stub throws
                    // IllegalStateException.
                    throw new IllegalStateException("Could not create entrypoint " + name + " of mod " + mod.get("id"), exception);
                }
            }
        }
        return entrypoints;
    }

    private List<JsonObject> mods() {
        if (mods == null) {
            mods = new ArrayList<>();
            try {
                for (URL file : Collections.list(FabricLoaderImpl.class.getClassLoader().getResources("fabric.mod.json"))) {
                    try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                        mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                    }
                }
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
        return mods;
    }
}
