package com.cobblemon.mod.common.pokemon;

import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Cobblemon's species: its id, labels (generation and categories) and forms. */
public record Species(ResourceLocation resourceIdentifier, Set<String> labels, List<FormData> forms) {
    public String getName() {
        return resourceIdentifier.path();
    }

    public Set<String> getLabels() {
        return labels;
    }

    public List<FormData> getForms() {
        return forms;
    }
}
