/*
 * Holds one bit per generation, gen1 at bit 0 through gen9 at bit 8, plus the matching string ids,
 * and delegates conversion between id sets and bit masks to Generation.
 */
package com.midedor.cobblemongenerations.config;

import com.midedor.cobblemongenerations.generation.Generation;

import java.util.List;
import java.util.Set;

public final class CobblemonGenerationsConfig {
    public static final int GEN1 = 1 << 0;
    public static final int GEN2 = 1 << 1;
    public static final int GEN3 = 1 << 2;
    public static final int GEN4 = 1 << 3;
    public static final int GEN5 = 1 << 4;
    public static final int GEN6 = 1 << 5;
    public static final int GEN7 = 1 << 6;
    public static final int GEN8 = 1 << 7;
    public static final int GEN9 = 1 << 8;
    /**
     * All nine bits set, which is 511.
     */
    public static final int ALL_FLAGS = GEN1 | GEN2 | GEN3 | GEN4 | GEN5 | GEN6 | GEN7 | GEN8 | GEN9;
    /**
     * Zero: no generation is enabled by default.
     */
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Ordered gen1 to gen9, so the id at index i lines up with the bit 1 << i.
     */
    public static final List<String> GENERATION_IDS = List.of(
            "gen1", "gen2", "gen3", "gen4", "gen5", "gen6", "gen7", "gen8", "gen9");

    private CobblemonGenerationsConfig() {
    }

    public static int toFlags(Set<String> generations) {
        return Generation.flagsFromIds(generations);
    }

    public static Set<String> fromFlags(int flags) {
        return Generation.idsFromFlags(flags);
    }
}
