/*
 * Hooks the generation spawn filter into Cobblemon's spawning. Each call reloads the generation
 * settings from the overworld and installs the rustling-spots compat, but the influence is added
 * only until one attempt succeeds.
 */
package com.midedor.cobblemongenerations.registry;

import com.cobblemon.mod.common.api.spawning.BestSpawner;
import com.cobblemon.mod.common.api.spawning.spawner.PlayerSpawnerFactory;
import com.midedor.cobblemongenerations.CobblemonGenerations;
import com.midedor.cobblemongenerations.compat.RustlingSpotsCompat;
import com.midedor.cobblemongenerations.generation.GenerationManager;
import com.midedor.cobblemongenerations.spawn.GenerationSpawnInfluence;

import net.minecraft.server.MinecraftServer;

public final class SpawnFilterRegistry {
    /**
     * Set only after both influence lists accept the filter, so a failed attempt is retried on the
     * next call.
     */
    private static boolean registered;

    private SpawnFilterRegistry() {
    }

    public static void register(MinecraftServer server) {
        GenerationManager.reload(server.overworld());
        RustlingSpotsCompat.install();

        // Only the list additions are guarded, so repeated calls don't add duplicate influences.
        if (registered) {
            return;
        }

        try {
            final GenerationSpawnInfluence influence = new GenerationSpawnInfluence();
            // Player spawners get the one shared influence through a builder that ignores the
            // player, and the fishing spawner gets the same instance.
            PlayerSpawnerFactory.INSTANCE.getInfluenceBuilders().add(player -> influence);
            BestSpawner.INSTANCE.getFishingSpawner().getInfluences().add(influence);
            registered = true;
            CobblemonGenerations.LOGGER.info("Registered Cobblemon generation spawn filter");
        } catch (Exception exception) {
            CobblemonGenerations.LOGGER.error("Failed to register Cobblemon generation spawn filter", exception);
        }
    }
}
