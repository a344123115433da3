// Working replacement of Brigadier's CommandDispatcher: holds the command tree, parses and runs command lines.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown command"));
    /**
     * The line ending on a node with no command fails with this message; Brigadier gives its plain
     * unknown-command error there.
     */
    private static final SimpleCommandExceptionType INCOMPLETE_COMMAND =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command"));
    private static final SimpleCommandExceptionType EXPECTED_SEPARATOR = new SimpleCommandExceptionType(
            new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        Command<S> command = parse(root, reader, source, arguments);
        return command.run(new CommandContext<>(source, arguments));
    }

    // Follows the children of a node that the source may use: a literal that matches the next word is the only
    // way on, else each argument is tried in turn. Returns the command of the node where the line ends.
    private Command<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        if (!reader.canRead()) {
            if (node.getCommand() == null) {
                throw INCOMPLETE_COMMAND.createWithContext(reader);
            }
            return node.getCommand();
        }
        if (node != root) {
            if (reader.peek() != ' ') {
                throw EXPECTED_SEPARATOR.createWithContext(reader);
            }
            reader.skip();
        }
        int start = reader.getCursor();
        String word = reader.getRemaining().split(" ", 2)[0];
        List<CommandNode<S>> candidates = node.getChildren().stream()
                .filter(child -> child instanceof LiteralCommandNode<S> literal && literal.getLiteral().equals(word))
                .toList();
        if (candidates.isEmpty()) {
            candidates = node.getChildren().stream().filter(child -> child instanceof ArgumentCommandNode).toList();
        }
        CommandSyntaxException failure = null;
        for (CommandNode<S> child : candidates) {
            if (!child.canUse(source)) {
                continue;
            }
            reader.setCursor(start);
            Map<String, Object> parsed = new LinkedHashMap<>(arguments);
            try {
                if (child instanceof LiteralCommandNode<S> literal) {
                    reader.setCursor(start + literal.getLiteral().length());
                } else {
                    parsed.put(child.getName(), ((ArgumentCommandNode<S, ?>) child).getType().parse(reader));
                }
                // The first child whose whole subtree parses wins, where Brigadier weighs every
                // parse against the others.
                Command<S> command = parse(child, reader, source, parsed);
                arguments.putAll(parsed);
                return command;
            } catch (CommandSyntaxException exception) {
                // The error that got furthest is kept; Brigadier rethrows a child's error only
                // when just one failed, else a generic one.
                if (failure == null || exception.getCursor() > failure.getCursor()) {
                    failure = exception;
                }
            }
        }
        reader.setCursor(start);
        throw failure != null ? failure : UNKNOWN_COMMAND.createWithContext(reader);
    }
}
