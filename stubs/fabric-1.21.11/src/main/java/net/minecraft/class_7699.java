// Stand-in for Minecraft 1.21.11's FeatureFlagSet (class_7699): plain, for running the mod here.
package net.minecraft;

public final class class_7699 {
    class_7699() {
    }
}
