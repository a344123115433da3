// Stand-in for Fabric API's KeyBindingHelper: plain, the key mappings mods add.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> KEY_MAPPINGS = new ArrayList<>();

    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 keyMapping) {
        // Fabric API also throws once the game options exist; this stub checks only for a
        // duplicate method_1431.
        if (KEY_MAPPINGS.stream().anyMatch(existing -> existing.method_1431().equals(keyMapping.method_1431()))) {
            throw new IllegalArgumentException("Key mapping " + keyMapping.method_1431() + " is already registered");
        }
        KEY_MAPPINGS.add(keyMapping);
        return keyMapping;
    }

    public static List<class_304> keyMappings() {
        return List.copyOf(KEY_MAPPINGS);
    }
}
