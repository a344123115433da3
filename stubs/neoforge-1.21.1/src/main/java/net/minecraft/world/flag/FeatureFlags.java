// Stand-in for Minecraft 1.21.1's FeatureFlags: plain, for running the mod here.
package net.minecraft.world.flag;

public final class FeatureFlags {
    public static final FeatureFlagSet VANILLA_SET = new FeatureFlagSet();

    private FeatureFlags() {
    }
}
