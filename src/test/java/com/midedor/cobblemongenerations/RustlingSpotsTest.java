/*
 * Starts the host as NeoForge together with Rustling Spots and checks that the Pokemon pool
 * follows the saved generation selection, while the pool's own validator keeps rejecting entries
 * it already rejected.
 */
package com.midedor.cobblemongenerations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.levelscraft7.rustlingspots.spot.PokemonPoolService;

import org.junit.jupiter.api.Test;

/** Rustling Spots' pool, filtered by the generation validator that the server start installed. */
class RustlingSpotsTest {
    @Test
    void poolFollowsTheSelectionAndItsOwnValidation() throws Exception {
        // The extra name makes HostSession start the host with its mods flag set, which loads
        // Rustling Spots.
        HostSession session = new HostSession("neoforge", "rustlingspots");
        assertTrue(session.started.contains("Rustling Spots generation filter installed"));
        // With no generations selected, every pool entry is filtered out.
        assertEquals(List.of(), PokemonPoolService.pool());
        assertTrue(session.started.contains("Pool entry 'missingno' left out: unknown species"),
                "the base validator's refusal is kept");

        String saved = session.act("join Alice 2", "Alice /cobblemongenerations", "click Generation I", "click Generation IV",
                "click Advanced", "click Legendary Pokemon", "click Done");
        assertTrue(saved.contains("Rustling Spots Pokemon pools refreshed"));
        assertEquals(List.of("pikachu", "bulbasaur", "turtwig", "vulpix alolan", "meowth form=galar"), PokemonPoolService.pool());
        assertTrue(saved.contains("Pool entry 'missingno' left out: unknown species"));
    }
}
