// Stand-in for Minecraft 1.21.11's PackRepository (class_3283): plain, for running the mod here.
package net.minecraft;

import java.util.Collection;
import java.util.List;

public class class_3283 {
    /**
     * Always these two pack ids; the game lists the packs it found.
     */
    public Collection<String> method_29210() {
        return List.of("vanilla", "fabric");
    }
}
