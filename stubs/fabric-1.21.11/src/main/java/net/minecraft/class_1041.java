// Stand-in for Minecraft 1.21.11's Window (class_1041): plain, a GUI size and the keys held down.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1041 {
    private final Set<Integer> heldKeys = new HashSet<>();

    /**
     * Fixed here, unlike Minecraft, where the scaled size follows the window.
     */
    public int method_4486() {
        return 427;
    }

    public int method_4502() {
        return 240;
    }

    public void press(int key) {
        heldKeys.add(key);
    }

    public void release(int key) {
        heldKeys.remove(key);
    }

    public boolean isKeyDown(int key) {
        return heldKeys.contains(key);
    }
}
