// Stand-in for Minecraft 1.21.11's AdvancementHolder (class_8779): plain, for running the mod here.
package net.minecraft;

public record class_8779(class_2960 comp_1919, class_161 comp_1920) {
}
