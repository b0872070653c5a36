package net.minecraft.commands;

/** Stand-in for Minecraft's command build context; the mod's command needs none. */
public interface CommandBuildContext {
}
