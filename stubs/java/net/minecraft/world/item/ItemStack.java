package net.minecraft.world.item;

/** Stand-in for Minecraft's item stack: the name of what it shows. */
public record ItemStack(String name) {
    public static final ItemStack EMPTY = new ItemStack("");

    public boolean isEmpty() {
        return name.isEmpty();
    }
}
