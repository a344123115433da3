// Stand-in for Minecraft 1.21.11's DeltaTracker (class_9779): plain, for running the mod here.
package net.minecraft;

public interface class_9779 {
    class_9779 field_51955 = ignoreFrozen -> 1.0F;

    float method_60637(boolean ignoreFrozen);
}
