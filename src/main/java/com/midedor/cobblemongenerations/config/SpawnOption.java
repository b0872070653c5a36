/*
 * Lists optional spawn categories, each owning the bit 1 << ordinal; regional forms record the
 * generation they debuted in, while legendary, mythical and ultra beast record none and are
 * matched against species labels.
 */
package com.midedor.cobblemongenerations.config;

import java.util.Set;

public enum SpawnOption {
    ALOLAN("alolan", "gen7"),
    GALARIAN("galarian", "gen8"),
    HISUIAN("hisuian", "gen8"),
    PALDEAN("paldean", "gen9"),
    LEGENDARY("legendary", null),
    MYTHICAL("mythical", null),
    ULTRA_BEAST("ultra_beast", null);

    /**
     * Seven options give (1 << 7) - 1 = 127; adding or reordering constants changes which saved
     * bits mean what.
     */
    public static final int ALL_FLAGS = (1 << values().length) - 1;
    public static final int REGIONAL_FLAGS = ALOLAN.flag() | GALARIAN.flag() | HISUIAN.flag() | PALDEAN.flag();

    private final String id;
    private final String debutGeneration;

    SpawnOption(String id, String debutGeneration) {
        this.id = id;
        this.debutGeneration = debutGeneration;
    }

    public String id() {
        return id;
    }

    public int flag() {
        return 1 << ordinal();
    }

    public boolean regional() {
        return debutGeneration != null;
    }

    public boolean enabled(int flags) {
        return (flags & flag()) != 0;
    }

    public boolean regionalAllowed(Set<String> generations, boolean baseSpeciesEnabled, int flags) {
        // A regional form passes when its debut generation is enabled, or when its own bit is set
        // and its base species is enabled; non-regional options always give false.
        return regional() && (generations.contains(debutGeneration) || (enabled(flags) && baseSpeciesEnabled));
    }

    public static boolean categoriesAllowed(Set<String> labels, int flags) {
        for (SpawnOption option : values()) {
            if (!option.regional() && labels.contains(option.id) && !option.enabled(flags)) {
                return false;
            }
        }
        return true;
    }

    public static int migrateLegacy(boolean regionalForms) {
        // false keeps only the three non-regional bits: 127 & ~15 = 112.
        return regionalForms ? ALL_FLAGS : ALL_FLAGS & ~REGIONAL_FLAGS;
    }
}
