// Stand-in for Minecraft 1.21.11's Advancement (class_161): plain, the names of its criteria.
package net.minecraft;

import java.util.List;

public record class_161(List<String> criteria) {
}
