// Stand-in for FML's FMLEnvironment: this JVM runs the client and the server together, as single player does.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    /**
     * Fixed here; FML sets it from the side the game was launched as.
     */
    public static final Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }
}
