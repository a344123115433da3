// Stand-in for Minecraft 1.21.1's KeyMapping: a named key binding and whether it is held.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    private final String category;
    private final InputConstants.Key key;
    private boolean down;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.category = category;
        this.key = type.getOrCreate(keyCode);
        ALL.add(this);
    }

    /** Presses or releases a key for every binding on it, as the keyboard handler does. */
    public static void set(InputConstants.Key key, boolean held) {
        ALL.stream().filter(mapping -> mapping.key.equals(key)).forEach(mapping -> mapping.down = held);
    }

    public String getName() {
        return name;
    }

    public boolean isDown() {
        return down;
    }

    public Component getTranslatedKeyMessage() {
        return key.getDisplayName();
    }
}
