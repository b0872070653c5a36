package net.minecraft.nbt;

/** Stand-in for Minecraft's NBT tag: a value with a type id. */
public interface Tag {
    byte TAG_BYTE = 1;
    byte TAG_INT = 3;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;

    byte getId();
}
