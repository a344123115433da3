// Stand-in for Minecraft 1.21.11's RegistryFriendlyByteBuf (class_9129): plain (registries are global here).
package net.minecraft;

public class class_9129 extends class_2540 {
}
