// Stand-in for Minecraft 1.21.1's CommandSource: who is told a command's output.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    void sendSystemMessage(Component message);
}
