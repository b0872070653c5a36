package net.minecraft.util.datafix;

/** Stand-in for Minecraft's data fixer types; the mod passes none. */
public enum DataFixTypes {
    SAVED_DATA
}
