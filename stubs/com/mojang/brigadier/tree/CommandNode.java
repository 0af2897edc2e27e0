// Stand-in for brigadier's CommandNode: a literal (no type) or an argument, who may use it, its command and children;
// not brigadier's code.
package com.mojang.brigadier.tree;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Command<S> command;
    private final Predicate<S> requirement;
    private final List<CommandNode<S>> children = new ArrayList<>();

    public CommandNode(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.requirement = requirement;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    /**
     * Appends even a child whose name is already taken, where brigadier merges it into the
     * existing node.
     */
    public void addChild(CommandNode<S> child) {
        children.add(child);
    }

    public String name() {
        return name;
    }

    public ArgumentType<?> type() {
        return type;
    }

    public Command<S> command() {
        return command;
    }

    public List<CommandNode<S>> children() {
        return children;
    }
}
