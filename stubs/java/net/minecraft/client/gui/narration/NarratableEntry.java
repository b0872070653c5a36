package net.minecraft.client.gui.narration;

/** Stand-in for Minecraft's narrated widget; the example host has no narrator. */
public interface NarratableEntry {
}
