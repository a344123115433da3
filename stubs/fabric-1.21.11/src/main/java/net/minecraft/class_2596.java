// Stand-in for Minecraft 1.21.11's Packet (class_2596): plain, for running the mod here.
package net.minecraft;

public interface class_2596<T> {
}
