// Stand-in for Fabric Loader's ModInitializer: plain, for running the mod here.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
