// Stand-in for Minecraft 1.21.11's CommandBuildContext (class_7157): plain, for running the mod here.
package net.minecraft;

public interface class_7157 {
}
