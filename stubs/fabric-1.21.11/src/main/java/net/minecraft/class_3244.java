// Stand-in for Minecraft 1.21.11's ServerGamePacketListenerImpl (class_3244): plain, the player's connection; it records what is sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3244 implements class_5629 {
    public final MinecraftServer server;
    public class_3222 field_14140;
    /** Every packet and payload sent to this player, in order. */
    public final List<Object> sent = new ArrayList<>();

    public class_3244(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.field_14140 = player;
    }

    @Override
    public class_3222 method_32311() {
        return field_14140;
    }

    @Override
    public void method_14364(class_2596<?> packet) {
        sent.add(packet);
    }
}
