package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft's compound tag: named tags, read back by type as Minecraft does. */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    private record IntTag(int value) implements Tag {
        public byte getId() {
            return TAG_INT;
        }
    }

    private record ByteTag(byte value) implements Tag {
        public byte getId() {
            return TAG_BYTE;
        }
    }

    @Override
    public byte getId() {
        return 10;
    }

    public void put(String key, Tag tag) {
        tags.put(key, tag);
    }

    public void putInt(String key, int value) {
        tags.put(key, new IntTag(value));
    }

    public void putBoolean(String key, boolean value) {
        tags.put(key, new ByteTag((byte) (value ? 1 : 0)));
    }

    public boolean contains(String key, int type) {
        Tag tag = tags.get(key);
        return tag != null && tag.getId() == type;
    }

    public int getInt(String key) {
        // Only an int tag is read; Minecraft reads any numeric tag here, so a stored byte gives
        // its value there but 0 in this stub.
        return tags.get(key) instanceof IntTag tag ? tag.value() : 0;
    }

    public boolean getBoolean(String key) {
        return tags.get(key) instanceof ByteTag tag && tag.value() != 0;
    }

    /** An empty list when the key holds no list of that element type. */
    public ListTag getList(String key, int type) {
        if (tags.get(key) instanceof ListTag list && list.stream().allMatch(tag -> tag.getId() == type)) {
            return list;
        }
        return new ListTag();
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
