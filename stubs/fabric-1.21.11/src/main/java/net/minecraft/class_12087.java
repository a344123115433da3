// Stand-in for Minecraft 1.21.11's Permission (class_12087): plain, for running the mod here.
package net.minecraft;

public interface class_12087 {
    record class_12089(class_12094 level) implements class_12087 {
    }
}
