// Stand-in for Minecraft 1.21.11's CommandSourceStack (class_2168): plain; records what commands answer, and shows it to the player.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private static final SimpleCommandExceptionType NOT_PLAYER =
            new SimpleCommandExceptionType(class_2561.method_43471("permissions.requires.player"));

    private final MinecraftServer server;
    private final class_1297 entity;
    private final String name;
    private final class_12096 permissions;
    public final List<class_2561> successes = new ArrayList<>();
    public final List<class_2561> failures = new ArrayList<>();

    public class_2168(MinecraftServer server, class_1297 entity, String name, class_12096 permissions) {
        this.server = server;
        this.entity = entity;
        this.name = name;
        this.permissions = permissions;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_1297 method_9228() {
        return entity;
    }

    public class_12096 method_75037() {
        return permissions;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 player) {
            return player;
        }
        throw NOT_PLAYER.create();
    }

    /**
     * The broadcastToAdmins flag is ignored here, unlike Minecraft, which also relays such
     * feedback to other operators and the server log; the text only goes to the list and to a
     * player source.
     */
    public void method_9226(Supplier<class_2561> message, boolean broadcastToAdmins) {
        class_2561 text = message.get();
        successes.add(text);
        if (entity instanceof class_3222 player) {
            player.method_64398(text);
        }
    }

    public void method_9213(class_2561 message) {
        class_2561 text = message.method_27661().method_27692(class_124.field_1061);
        failures.add(text);
        if (entity instanceof class_3222 player) {
            player.method_64398(text);
        }
    }
}
