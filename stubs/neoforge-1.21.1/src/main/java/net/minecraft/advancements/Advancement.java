// Stand-in for Minecraft 1.21.1's Advancement: its criteria, each a requirement of its own.
package net.minecraft.advancements;

import java.util.List;

public record Advancement(List<String> criteria) {
}
