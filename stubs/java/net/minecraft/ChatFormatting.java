package net.minecraft;

/** Stand-in for Minecraft's text colours; the example host prints text without them. */
public enum ChatFormatting {
    GREEN, RED
}
