// Stand-in for Minecraft 1.21.1's Advancement: its title and its criteria, each a requirement of its own.
package net.minecraft.advancements;

import java.util.List;

import net.minecraft.network.chat.Component;

public record Advancement(Component title, List<String> criteria) {
}
