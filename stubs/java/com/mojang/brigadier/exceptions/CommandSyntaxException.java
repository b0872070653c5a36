package com.mojang.brigadier.exceptions;

/** Stand-in for brigadier's command error; its message is what the player sees. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
