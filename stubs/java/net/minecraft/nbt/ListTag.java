package net.minecraft.nbt;

import java.util.ArrayList;

/** Stand-in for Minecraft's list tag. */
public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte getId() {
        return TAG_LIST;
    }

    public String getString(int index) {
        // Out of range throws here, unlike Minecraft's empty string.
        return get(index) instanceof StringTag string ? string.value() : "";
    }
}
