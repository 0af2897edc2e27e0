// Stand-in for brigadier's CommandDispatcher: a tree of literal and argument nodes that runs a command line; not brigadier's code.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Words are matched against literals first, then parsed by the first argument node; a node the source may not use is not there. */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : input.trim().split(" +")) {
            CommandNode<S> next = null;
            for (CommandNode<S> child : node.children()) {
                if (child.type() == null && child.name().equals(word) && child.canUse(source)) {
                    next = child;
                    break;
                }
            }
            for (CommandNode<S> child : node.children()) {
                if (next == null && child.type() != null && child.canUse(source)) {
                    next = child;
                }
            }
            if (next == null) {
                throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            }
            if (next.type() != null) {
                arguments.put(next.name(), next.type().parse(word));
            }
            node = next;
        }
        if (node.command() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.command().run(new CommandContext<>(source, arguments));
    }
}
