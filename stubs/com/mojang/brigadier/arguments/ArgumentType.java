// Stand-in for brigadier's ArgumentType (here it parses one word), for running the mod here; not brigadier's code.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}
