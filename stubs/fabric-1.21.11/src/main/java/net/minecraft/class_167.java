// Stand-in for Minecraft 1.21.11's AdvancementProgress (class_167): plain, which criteria are done.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_167 {
    private final Map<String, Boolean> criteria = new LinkedHashMap<>();

    class_167(List<String> criteria) {
        criteria.forEach(name -> this.criteria.put(name, false));
    }

    public boolean method_740() {
        // Needs every criterion granted; vanilla needs one per requirement group.
        return !criteria.isEmpty() && !criteria.containsValue(false);
    }

    public Iterable<String> method_731() {
        return criteria.entrySet().stream().filter(entry -> !entry.getValue()).map(Map.Entry::getKey).toList();
    }

    boolean grant(String criterion) {
        return criteria.containsKey(criterion) && !criteria.put(criterion, true);
    }
}
