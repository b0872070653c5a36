package com.midedor.cobblemongenerations;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The filter that the server start registered on the spawners and the Poke Snack listener, after a
 * selection of generations 1 to 6 was saved with legendaries and Alolan forms off.
 */
class SpawningTest {
    private static HostSession session;

    @BeforeAll
    static void saveSelection() throws Exception {
        session = new HostSession("fabric");
        session.act("join Alice 2", "Alice /cobblemongenerations");
        for (String generation : new String[] {"I", "II", "III", "IV", "V", "VI"}) {
            session.act("click Generation " + generation);
        }
        session.act("click Advanced", "click Legendary Pokemon", "click Alolan Forms", "click Done");
    }

    private static void expect(String action, String verdict) throws Exception {
        String printed = session.act(action);
        // The verdict must be the last thing printed, because the check is endsWith on ": " plus
        // the verdict plus a line separator.
        assertTrue(printed.endsWith(": " + verdict + System.lineSeparator()), action + " gave " + printed);
    }

    @Test
    void playerAndFishingSpawnersFilterByGenerationWithTheMultiplier() throws Exception {
        // With six generations selected, allowed spawns get weight 15.0.
        expect("spawn Alice pikachu", "spawns at weight 15.0");
        expect("spawn Alice rowlet", "blocked");
        expect("fish Alice chespin", "spawns at weight 15.0");
        expect("fish Alice grookey", "blocked");
    }

    @Test
    void categoriesNeedTheirOption() throws Exception {
        // mewtwo is blocked because legendaries are off, while mew, as a mythical, still spawns.
        expect("spawn Alice mewtwo", "blocked");
        expect("spawn Alice mew", "spawns at weight 15.0");
        expect("spawn Alice nihilego", "blocked");
    }

    @Test
    void regionalFormsByDebutOrOption() throws Exception {
        expect("spawn Alice meowth form=galar", "spawns at weight 15.0");
        expect("spawn Alice growlithe hisuian", "spawns at weight 15.0");
        // Both Alolan entries are blocked by the Alolan Forms option, while the Galarian and
        // Hisuian entries spawn.
        expect("spawn Alice vulpix alolan", "blocked");
        expect("spawn Alice meowth form=alola", "blocked");
        // Adding Generation VII lets the Alolan Vulpix and nihilego spawn, and with seven
        // generations the multiplier drops to 12.857142.
        session.act("Alice /cobblemongenerations", "click Generation VII", "click Done");
        expect("spawn Alice vulpix alolan", "spawns at weight 12.857142");
        expect("spawn Alice nihilego", "spawns at weight 12.857142");
        // Removes both VII and I, so the Galarian Meowth is blocked along with its base species.
        session.act("Alice /cobblemongenerations", "click Generation VII", "click Generation I", "click Done");
        expect("spawn Alice meowth form=galar", "blocked");
        session.act("Alice /cobblemongenerations", "click Generation I", "click Done");
    }

    @Test
    void herdsNeedEveryMember() throws Exception {
        // A herd spawns only when every member passes: the pair with grookey is blocked even
        // though pikachu is allowed.
        expect("herd Alice pikachu; treecko", "spawns at weight 15.0");
        expect("herd Alice pikachu; grookey", "blocked");
    }

    @Test
    void pokeSnacksCancelDisabledAndUnknownPokemon() throws Exception {
        expect("snack Alice snivy", "spawns");
        expect("snack Alice sprigatito", "cancelled");
        // An unknown species cancels the snack spawn, just as a disabled one does.
        expect("snack Alice missingno", "cancelled");
    }
}
