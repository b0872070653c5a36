package net.minecraft.core;

/** Stand-in for Minecraft's registry lookup; saved data is given none here. */
public interface HolderLookup {
    interface Provider {
    }
}
