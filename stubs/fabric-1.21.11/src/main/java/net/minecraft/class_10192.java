// Stand-in for Minecraft 1.21.11's Equippable component (class_10192): plain, the slot an item is worn in.
package net.minecraft;

public record class_10192(class_1304 comp_3174) {
}
