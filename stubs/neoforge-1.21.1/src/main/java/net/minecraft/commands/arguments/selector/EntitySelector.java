// Stand-in for Minecraft 1.21.1's EntitySelector: finds the named player among the server's players.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class EntitySelector {
    public static final SimpleCommandExceptionType NO_PLAYERS_FOUND =
            new SimpleCommandExceptionType(Component.translatable("argument.entity.notfound.player"));

    private final String name;

    public EntitySelector(String name) {
        this.name = name;
    }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        // Only @s is treated as a selector; any other text, @p included, is looked up as a player
        // name, unlike Minecraft.
        ServerPlayer player = name.equals("@s") ? source.getPlayerOrException() : source.getServer().getPlayerList().getPlayerByName(name);
        if (player == null) {
            throw NO_PLAYERS_FOUND.create();
        }
        return player;
    }
}
