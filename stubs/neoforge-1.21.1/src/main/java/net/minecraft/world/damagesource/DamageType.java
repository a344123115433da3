// Stand-in for Minecraft 1.21.1's DamageType: plain, for running the mod here.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
