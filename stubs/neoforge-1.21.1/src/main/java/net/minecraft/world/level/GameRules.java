// Stand-in for Minecraft 1.21.1's GameRules: boolean rules by key.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final Key<BooleanValue> RULE_KEEPINVENTORY = new Key<>("keepInventory");

    private final Map<Key<?>, BooleanValue> rules = new HashMap<>();

    public BooleanValue getRule(Key<BooleanValue> key) {
        return rules.computeIfAbsent(key, ignored -> new BooleanValue());
    }

    public boolean getBoolean(Key<BooleanValue> key) {
        return getRule(key).get();
    }

    public record Key<T>(String getId) {
    }

    public static class BooleanValue {
        private boolean value;

        public boolean get() {
            return value;
        }

        /**
         * The server is ignored; the game also runs the rule's change callback.
         */
        public void set(boolean value, net.minecraft.server.MinecraftServer server) {
            this.value = value;
        }
    }
}
