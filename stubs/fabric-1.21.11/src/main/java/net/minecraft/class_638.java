// Stand-in for Minecraft 1.21.11's ClientLevel (class_638): plain, the client's copy of the level and the players it sees.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
    private final List<class_742> players = new ArrayList<>();

    public class_638() {
        super(true);
    }

    @Override
    public MinecraftServer method_8503() {
        return null;
    }

    @Override
    public List<class_742> method_18456() {
        return players;
    }
}
