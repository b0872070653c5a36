/*
 * Drives the example host started as Fabric through typed actions and checks several things: the
 * mod's start-up log, the operator-only settings command, the settings screen's pages and Done
 * state, and saving through the network payload and reloading after a restart. State is shared
 * through statics: the saved-data map in DimensionDataStorage.WORLD, the open screen on
 * Minecraft's singleton and GenerationManager's selection. Each test therefore starts its own
 * HostSession on a cleared map. The last test calls the config class's flag conversions directly,
 * with no host.
 */
package com.midedor.cobblemongenerations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midedor.cobblemongenerations.client.GenerationSettingsScreen;
import com.midedor.cobblemongenerations.config.CobblemonGenerationsConfig;
import com.midedor.cobblemongenerations.config.SpawnOption;
import com.midedor.cobblemongenerations.data.GenerationSavedData;
import com.midedor.cobblemongenerations.generation.Generation;
import com.midedor.cobblemongenerations.generation.GenerationManager;
import com.midedor.cobblemongenerations.network.SaveGenerationSettingsPayload;

import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The Fabric start as the example host joins it: command, screen, saving and persistence. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FabricJobsTest {
    /**
     * Key under which the mod's saved data sits in the shared storage map; tests seed it before a
     * start and read it back after a restart.
     */
    private static final String DATA = "cobblemongenerations_data";

    /**
     * Runs before each test so that no test loads a selection saved by an earlier one, since a
     * host start reads its data from this same static map (the legacy test seeds it and the start
     * picks up gen1).
     */
    @BeforeEach
    void newWorld() {
        DimensionDataStorage.WORLD.clear();
    }

    /**
     * Acts a restart before reading the tag, so the assertions check what the host persisted to
     * storage and not only what it holds in memory.
     */
    private static CompoundTag saved(HostSession session) throws Exception {
        session.act("restart");
        return DimensionDataStorage.WORLD.get(DATA);
    }

    @Test
    @Order(0)
    void startLoadsTheEntryAndAnEmptySelection() throws Exception {
        // Only a loader name is given, so HostSession starts the host with its extra-mods flag
        // false, which is why the Rustling Spots line below reports the compatibility as skipped.
        HostSession session = new HostSession("fabric");
        assertTrue(session.started.contains("Loading Cobblemon Generations"));
        assertTrue(session.started.contains("Enabled generations: []"));
        assertTrue(session.started.contains("Rustling Spots is not installed; compatibility skipped"));
        assertTrue(session.started.contains("Registered Cobblemon generation spawn filter"));
        assertTrue(GenerationManager.enabledGenerations().isEmpty());
    }

    @Test
    void commandOpensTheScreenForOperatorsOnly() throws Exception {
        HostSession session = new HostSession("fabric");
        // Alice joins at permission level 2 and Bob at 0; the assertions that follow show that
        // level 2 is enough to use the command and level 0 is not.
        session.act("join Alice 2", "join Bob 0");
        // The stub dispatcher treats a command whose requirement fails as unknown, so Bob gets the
        // same error as for a mistyped command.
        assertTrue(session.act("Bob /cobblemongenerations").contains("[error to Bob] Unknown or incomplete command"));
        assertTrue(session.act("console /cobblemongenerations").contains("A player is required"));
        // HostSession clears the screen at start, so null here means neither refused attempt
        // opened the screen.
        assertNull(Minecraft.getInstance().screen);
        session.act("Alice /cobblemongenerations");
        assertTrue(Minecraft.getInstance().screen instanceof GenerationSettingsScreen);
        String screen = session.act("screen");
        assertTrue(screen.contains("| Generation I   OFF") && screen.contains("[bulbasaur icon]"));
        // Nothing has been edited yet, so the pending settings equal the saved ones and Done is
        // shown inactive.
        assertTrue(screen.contains("Done (inactive)"));
    }

    @Test
    void screenEditsPagesAndDoneState() throws Exception {
        HostSession session = new HostSession("fabric");
        session.act("join Alice 2", "Alice /cobblemongenerations", "click Generation I");
        assertFalse(session.act("screen").contains("Done (inactive)"));
        session.act("click Generation I");
        assertTrue(session.act("screen").contains("Done (inactive)"), "toggling back restores the original");
        // Legendary Pokemon starts ON, so this one click turns it OFF on the Advanced page.
        session.act("click Generation II", "click Advanced", "click Legendary Pokemon");
        String advanced = session.act("screen");
        assertTrue(advanced.contains("| Spawn Options") && advanced.contains("| Legendary Pokemon   OFF"));
        // Defaults sets the spawn options back to their defaults, turning Legendary Pokemon ON
        // again.
        session.act("click Defaults");
        assertTrue(session.act("screen").contains("| Legendary Pokemon   ON"));
        session.act("click Back");
        assertTrue(session.act("screen").contains("| Generation II   ON"), "pending edits survive the page switch");
        // Reset drops every pending edit, including Generation II, so the screen matches the saved
        // state once more.
        session.act("click Reset");
        assertTrue(session.act("screen").contains("Done (inactive)"));
        session.act("click Generation IX", "click Cancel");
        assertNull(Minecraft.getInstance().screen);
        assertTrue(GenerationManager.enabledGenerations().isEmpty(), "Cancel sends nothing");
    }

    @Test
    void doneSavesForOperatorsAndSurvivesRestart() throws Exception {
        HostSession session = new HostSession("fabric");
        // Enables Generation III and turns Mythical Pokemon OFF before saving.
        session.act("join Alice 2", "Alice /cobblemongenerations", "click Generation III", "click Advanced",
                "click Mythical Pokemon");
        assertTrue(session.act("click Done").contains("Enabled generations: [gen3] (weight multiplier: 9.0)"));
        assertNull(Minecraft.getInstance().screen);
        CompoundTag tag = saved(session);
        // The stored spawnOptions holds every option bit except the mythical one, matching the
        // single toggle made above.
        assertEquals(SpawnOption.ALL_FLAGS & ~SpawnOption.MYTHICAL.flag(), tag.getInt("spawnOptions"));
        session.act("Alice /cobblemongenerations");
        assertTrue(session.act("screen").contains("| Generation III   ON"));

        // Alice drops to level 1 while the screen is still open, so this Done reaches the server
        // without the permission level it needs.
        session.act("click Generation IV", "join Alice 1", "click Done");
        assertEquals(Set.of("gen3"), GenerationManager.enabledGenerations(), "a player who lost level 2 changes nothing");
        // A crafted packet's unknown bits are dropped.
        session.act("join Alice 2");
        // Sends the payload directly, bypassing the screen, with every low 16 bits set in both
        // fields.
        ClientPlayNetworking.send(new SaveGenerationSettingsPayload(0xFFFF, 0xFFFF));
        tag = saved(session);
        assertEquals(SpawnOption.ALL_FLAGS, tag.getInt("spawnOptions"));
        // Type 8 is the NBT string tag; the nine entries show that the generation bits were masked
        // down to the defined generations.
        assertEquals(9, tag.getList("generations", 8).size());
    }

    @Test
    void legacyToggleMigratesToSpawnOptions() throws Exception {
        // Builds saved data in the older shape: a generation list with one unknown id, gen42, and
        // the boolean allowRegionalForms in place of a spawnOptions key.
        CompoundTag legacy = new CompoundTag();
        ListTag generations = new ListTag();
        generations.add(StringTag.valueOf("gen1"));
        generations.add(StringTag.valueOf("gen42"));
        legacy.put("generations", generations);
        legacy.putBoolean("allowRegionalForms", false);
        DimensionDataStorage.WORLD.put(DATA, legacy);
        HostSession session = new HostSession("fabric");
        // The unknown gen42 is dropped on load and only gen1 survives.
        assertEquals(Set.of("gen1"), GenerationManager.enabledGenerations());
        session.act("join Alice 2", "Alice /cobblemongenerations", "click Advanced");
        String screen = session.act("screen");
        // The legacy false switches off the regional form options only, while the category options
        // such as legendaries stay ON.
        assertTrue(screen.contains("| Alolan Forms   OFF") && screen.contains("| Paldean Forms   OFF"));
        assertTrue(screen.contains("| Legendary Pokemon   ON") && screen.contains("| Ultra Beasts   ON"));

        // Adds the newer key beside the legacy boolean, with nine low bits set.
        legacy.putInt("spawnOptions", 0x1FF);
        assertEquals(SpawnOption.ALL_FLAGS, GenerationSavedData.load(legacy, null).spawnOptions(),
                "the new key wins over the legacy toggle, unknown bits dropped");
        assertEquals(SpawnOption.ALL_FLAGS, SpawnOption.migrateLegacy(true));
    }

    @Test
    void configFlagsMatchGenerations() {
        // gen10 matches no generation and adds no bit.
        assertEquals(CobblemonGenerationsConfig.GEN1 | CobblemonGenerationsConfig.GEN3,
                CobblemonGenerationsConfig.toFlags(Set.of("gen1", "gen3", "gen10")));
        assertEquals(Generation.ALL_FLAGS, CobblemonGenerationsConfig.ALL_FLAGS);
        for (Generation generation : Generation.values()) {
            assertEquals(generation.flag(), CobblemonGenerationsConfig.toFlags(Set.of(generation.id())));
            assertEquals(Set.of(generation.id()), CobblemonGenerationsConfig.fromFlags(generation.flag()));
        }
        // Bits that match no generation are ignored, so only gen1 comes back.
        assertEquals(Set.of("gen1"), CobblemonGenerationsConfig.fromFlags(0x201));
    }
}
