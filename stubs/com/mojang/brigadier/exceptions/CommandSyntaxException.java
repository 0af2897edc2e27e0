// Stand-in for brigadier's CommandSyntaxException, for running the mod here; not brigadier's code.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
