// Stand-in for Minecraft 1.21.11's BlockHitResult (class_3965): plain, the block a player aimed at.
package net.minecraft;

public class class_3965 {
    private final class_243 location;
    private final class_2338 blockPos;

    public class_3965(class_243 location, class_2338 blockPos) {
        this.location = location;
        this.blockPos = blockPos;
    }

    public class_2338 method_17777() {
        return blockPos;
    }
}
