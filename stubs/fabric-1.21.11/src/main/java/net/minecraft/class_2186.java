// Stand-in for Minecraft 1.21.11's EntityArgument (class_2186): plain; a player name, or @s for the one running the command.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public final class class_2186 implements ArgumentType<String> {
    private static final SimpleCommandExceptionType NO_PLAYERS_FOUND =
            new SimpleCommandExceptionType(class_2561.method_43471("argument.entity.notfound.player"));

    private class_2186() {
    }

    public static class_2186 method_9305() {
        return new class_2186();
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        // Only a bare @ and one following character are read, with no bracketed filters, and only
        // @s resolves; Minecraft's selectors also take @p, @a, @r and @e with filters.
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            String selector = "@" + (reader.canRead() ? reader.peek() : "");
            reader.skip();
            return selector;
        }
        return reader.readUnquotedString();
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        class_2168 source = context.getSource();
        class_3222 player = selector.equals("@s") ? source.method_9228() instanceof class_3222 self ? self : null
                : source.method_9211().method_3760().method_14566(selector);
        if (player == null) {
            throw NO_PLAYERS_FOUND.create();
        }
        return player;
    }
}
