// Working replacement of Brigadier's LongArgumentType: a long argument with a lower bound.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

public class LongArgumentType implements ArgumentType<Long> {
    /**
     * Names only the bound, where Brigadier's too-low error also names the value found.
     */
    private static final DynamicCommandExceptionType TOO_LOW =
            new DynamicCommandExceptionType(bound -> new LiteralMessage("Long must not be less than " + bound));

    private final long minimum;

    private LongArgumentType(long minimum) {
        this.minimum = minimum;
    }

    public static LongArgumentType longArg(long min) {
        return new LongArgumentType(min);
    }

    public static long getLong(CommandContext<?> context, String name) {
        return context.getArgument(name, Long.class);
    }

    @Override
    public Long parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        long value = reader.readLong();
        if (value < minimum) {
            reader.setCursor(start);
            throw TOO_LOW.createWithContext(reader, minimum);
        }
        return value;
    }
}
