// Stand-in for Minecraft 1.21.11's LootItemCondition (class_5341): plain, for running the mod here.
package net.minecraft;

public interface class_5341 {
    interface class_210 {
        class_5341 method_840();
    }
}
