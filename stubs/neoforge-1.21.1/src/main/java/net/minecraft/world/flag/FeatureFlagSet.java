// Stand-in for Minecraft 1.21.1's FeatureFlagSet: plain, for running the mod here.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}
