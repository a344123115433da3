// Stand-in for Minecraft 1.21.1's PackRepository: the classpath is the one pack.
package net.minecraft.server.packs.repository;

import java.util.Collection;
import java.util.List;

public class PackRepository {
    public Collection<String> getSelectedIds() {
        // Fixed ids; nothing is scanned.
        return List.of("vanilla", "mod_resources");
    }
}
