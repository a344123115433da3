// Stand-in for Minecraft 1.21.11's EntityHitResult (class_3966): plain, the entity a player aimed at.
package net.minecraft;

public class class_3966 {
    private final class_1297 entity;

    public class_3966(class_1297 entity) {
        this.entity = entity;
    }
}
