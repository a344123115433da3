// Stand-in for Minecraft 1.21.1's DataFixTypes: plain, nothing is upgraded here.
package net.minecraft.util.datafix;

public enum DataFixTypes {
    SAVED_DATA
}
