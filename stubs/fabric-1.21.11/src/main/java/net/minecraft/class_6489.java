// Stand-in for Minecraft 1.21.11's WorldVersion (class_6489): plain, for running the mod here.
package net.minecraft;

public interface class_6489 {
    class_6595 comp_4026();
}
