// Stand-in for Blaze3D's InputConstants: key codes; which keys are held is kept on the window.
package com.mojang.blaze3d.platform;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class InputConstants {
    public static final int KEY_LSHIFT = 340;
    public static final int KEY_RSHIFT = 344;

    private InputConstants() {
    }

    /**
     * The window handle is ignored; the real method asks GLFW for the key state.
     */
    public static boolean isKeyDown(long window, int key) {
        return Minecraft.getInstance().getWindow().heldKeys.contains(key);
    }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        public Key getOrCreate(int value) {
            return new Key(this, value);
        }
    }

    public record Key(Type type, int value) {
        public Component getDisplayName() {
            return Component.translatable(value == KEY_LSHIFT ? "key.keyboard.left.shift" : "key.keyboard." + value);
        }
    }
}
