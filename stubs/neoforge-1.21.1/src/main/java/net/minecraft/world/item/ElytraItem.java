// Stand-in for Minecraft 1.21.1's ElytraItem: plain, for running the mod here.
package net.minecraft.world.item;

public class ElytraItem extends Item {
    public ElytraItem(Properties properties) {
        super(properties);
    }
}
