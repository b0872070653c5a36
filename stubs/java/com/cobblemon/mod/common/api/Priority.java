package com.cobblemon.mod.common.api;

/** Stand-in for Cobblemon's event priorities, first to last. */
public enum Priority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
