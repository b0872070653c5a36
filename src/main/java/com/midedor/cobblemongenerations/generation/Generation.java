/*
 * Defines the nine generations, each with a text id, a number, one bit of a flag mask and a
 * starter species, and converts between sets of ids and integer masks for storage and network use.
 */
package com.midedor.cobblemongenerations.generation;

import java.util.LinkedHashSet;
import java.util.Set;

public enum Generation {
    GEN_1("gen1", 1, 1 << 0, "bulbasaur"),
    GEN_2("gen2", 2, 1 << 1, "chikorita"),
    GEN_3("gen3", 3, 1 << 2, "treecko"),
    GEN_4("gen4", 4, 1 << 3, "turtwig"),
    GEN_5("gen5", 5, 1 << 4, "snivy"),
    GEN_6("gen6", 6, 1 << 5, "chespin"),
    GEN_7("gen7", 7, 1 << 6, "rowlet"),
    GEN_8("gen8", 8, 1 << 7, "grookey"),
    GEN_9("gen9", 9, 1 << 8, "sprigatito");

    /**
     * Assumes the flags are the consecutive bits from bit 0 in declaration order; with nine
     * constants this is 511, every bit set.
     */
    public static final int ALL_FLAGS = (1 << values().length) - 1;
    public static final int DEFAULT_FLAGS = 0;

    private final String id;
    private final int number;
    private final int flag;
    private final String starterSpecies;

    Generation(String id, int number, int flag, String starterSpecies) {
        this.id = id;
        this.number = number;
        this.flag = flag;
        this.starterSpecies = starterSpecies;
    }

    public String id() {
        return id;
    }

    public int number() {
        return number;
    }

    public int flag() {
        return flag;
    }

    public String starterSpecies() {
        return starterSpecies;
    }

    /**
     * Translation key for the option label, built from the id.
     */
    public String labelKey() {
        return "cobblemongenerations.option." + id;
    }

    public String tooltipKey() {
        return "cobblemongenerations.tooltip." + id;
    }

    public static boolean isKnownId(String id) {
        for (Generation generation : values()) {
            if (generation.id.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unknown ids are ignored; {"gen2", "gen9"} gives 2 | 256 = 258.
     */
    public static int flagsFromIds(Set<String> ids) {
        int flags = 0;
        for (Generation generation : values()) {
            if (ids.contains(generation.id)) {
                flags |= generation.flag;
            }
        }
        return flags;
    }

    /**
     * Bits outside ALL_FLAGS are dropped first; 5 (bits 0 and 2) yields gen1 then gen3, in
     * declaration order because the set is linked.
     */
    public static Set<String> idsFromFlags(int flags) {
        int sanitizedFlags = flags & ALL_FLAGS;
        Set<String> ids = new LinkedHashSet<>();
        for (Generation generation : values()) {
            if ((sanitizedFlags & generation.flag) != 0) {
                ids.add(generation.id);
            }
        }
        return ids;
    }
}
