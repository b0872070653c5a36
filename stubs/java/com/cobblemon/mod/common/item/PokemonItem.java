package com.cobblemon.mod.common.item;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.Set;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Cobblemon's Pokemon model item: a stack that shows the species. */
public final class PokemonItem {
    private PokemonItem() {
    }

    /**
     * Aspects, count and tint are ignored here.
     */
    public static ItemStack from(Species species, Set<String> aspects, int count, Object tint) {
        return new ItemStack(species.getName());
    }
}
