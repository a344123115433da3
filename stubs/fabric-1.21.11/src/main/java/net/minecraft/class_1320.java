// Stand-in for Minecraft 1.21.11's Attribute (class_1320): plain, for running the mod here.
package net.minecraft;

public class class_1320 {
    private final String descriptionId;

    public class_1320(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    public String method_26830() {
        return descriptionId;
    }
}
