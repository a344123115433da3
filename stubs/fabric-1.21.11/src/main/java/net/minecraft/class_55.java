// Stand-in for Minecraft 1.21.11's LootPool (class_55): plain, rolls, conditions and entries as built.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public record class_55(class_5658 rolls, List<class_5341> conditions, List<class_79> entries) {
    public static class_56 method_347() {
        return new class_56();
    }

    public static final class class_56 {
        private class_5658 rolls = class_44.method_32448(1.0F);
        private final List<class_5341> conditions = new ArrayList<>();
        private final List<class_79> entries = new ArrayList<>();

        public class_56 method_352(class_5658 rolls) {
            this.rolls = rolls;
            return this;
        }

        public class_56 method_356(class_5341.class_210 condition) {
            conditions.add(condition.method_840());
            return this;
        }

        public class_56 method_351(class_79.class_80<?> entry) {
            entries.add(entry.method_419());
            return this;
        }

        public class_55 method_355() {
            return new class_55(rolls, List.copyOf(conditions), List.copyOf(entries));
        }
    }
}
