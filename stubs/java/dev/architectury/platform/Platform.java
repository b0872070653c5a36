package dev.architectury.platform;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for Architectury's platform helper: which mods the example host loaded. */
public final class Platform {
    /** Filled by the example host with the id of each mod it loads. */
    public static final Set<String> LOADED_MODS = new HashSet<>();

    private Platform() {
    }

    public static boolean isModLoaded(String id) {
        return LOADED_MODS.contains(id);
    }
}
