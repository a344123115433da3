// Stand-in for Minecraft 1.21.11's NameAndId (1.21.9+; intermediary name assumed, the mod never names it): plain.
package net.minecraft;

import java.util.UUID;

public record class_11560(UUID id, String name) {
}
