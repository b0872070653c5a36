package com.cobblemon.mod.common.pokemon;

import java.util.List;

/** Stand-in for Cobblemon's species form: its name and the aspects that select it. */
public record FormData(String name, List<String> aspects) {
    public String formOnlyShowdownId() {
        return name;
    }

    public List<String> getAspects() {
        return aspects;
    }
}
