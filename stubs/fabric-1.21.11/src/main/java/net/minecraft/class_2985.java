// Stand-in for Minecraft 1.21.11's PlayerAdvancements (class_2985): plain, a player's progress on each advancement.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Progress lives only in memory, and granting a criterion gives no rewards, announcement or
 * packets, unlike Minecraft.
 */
public class class_2985 {
    private final class_3222 player;
    private final Map<class_2960, class_167> progress = new HashMap<>();

    public class_2985(class_3222 player) {
        this.player = player;
    }

    public class_167 method_12882(class_8779 advancement) {
        return progress.computeIfAbsent(advancement.comp_1919(), id -> new class_167(advancement.comp_1920().criteria()));
    }

    public boolean method_12878(class_8779 advancement, String criterion) {
        return method_12882(advancement).grant(criterion);
    }
}
