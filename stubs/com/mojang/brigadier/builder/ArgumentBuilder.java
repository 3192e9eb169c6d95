// Stand-in for brigadier's ArgumentBuilder; here each builder is also its node in the command tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    protected abstract T getThis();

    /** The value this node takes from a word, or null when the word is not for this node. */
    abstract Object parse(String word) throws CommandSyntaxException;
    abstract String name();

    public List<ArgumentBuilder<S, ?>> getChildren() { return children; }
    public boolean canUse(S source) { return requirement.test(source); }
    public Command<S> getCommand() { return command; }

    /** Parses word for this node, storing an argument's value under its name; false when it doesn't match. */
    public boolean accept(String word, Map<String, Object> arguments) throws CommandSyntaxException {
        Object value = parse(word);
        if (value != null && this instanceof RequiredArgumentBuilder) {
            arguments.put(name(), value);
        }
        return value != null;
    }
}
