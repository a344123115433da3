// Stand-in for Minecraft 1.21.11's Options (class_315): plain, for running the mod here.
package net.minecraft;

public class class_315 {
    public boolean field_1842;
    private class_5498 cameraType = class_5498.field_26664;

    /**
     * No setter here, so the camera type never changes, unlike the game's option.
     */
    public class_5498 method_31044() {
        return cameraType;
    }
}
