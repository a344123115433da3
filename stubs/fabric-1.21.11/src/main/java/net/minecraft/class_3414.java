// Stand-in for Minecraft 1.21.11's SoundEvent (class_3414): plain, for running the mod here.
package net.minecraft;

public record class_3414(class_2960 location) {
}
