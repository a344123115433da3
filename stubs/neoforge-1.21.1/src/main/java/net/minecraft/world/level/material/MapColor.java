// Stand-in for Minecraft 1.21.1's MapColor: plain, nothing is drawn here.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor NONE = new MapColor(0);
    public static final MapColor SAND = new MapColor(0xF7E9A3);
    public static final MapColor NETHER = new MapColor(0x700200);
    public static final MapColor COLOR_ORANGE = new MapColor(0xD87F33);

    public final int col;

    private MapColor(int col) {
        this.col = col;
    }
}
