// Stand-in for Minecraft 1.21.1's AdvancementProgress: which criteria a player has met.
package net.minecraft.advancements;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final Set<String> remaining;
    private final Set<String> completed = new LinkedHashSet<>();

    /**
     * Minecraft's AdvancementProgress has a no-argument constructor and learns its criteria
     * through update.
     */
    public AdvancementProgress(Advancement advancement) {
        this.remaining = new LinkedHashSet<>(advancement.criteria());
    }

    public boolean grantProgress(String criterion) {
        if (remaining.remove(criterion)) {
            completed.add(criterion);
            return true;
        }
        return false;
    }

    public boolean isDone() {
        return remaining.isEmpty();
    }

    public Iterable<String> getRemainingCriteria() {
        return List.copyOf(remaining);
    }
}
