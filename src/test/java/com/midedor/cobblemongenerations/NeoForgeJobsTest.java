/*
 * Starts the example host as NeoForge and runs, in one test, the command's operator check, opening
 * the screen, a save through Done, and a save refused after Alice loses her permission level while
 * the screen is open. The enabled selection is read back from GenerationManager after each save.
 */
package com.midedor.cobblemongenerations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midedor.cobblemongenerations.client.GenerationSettingsScreen;
import com.midedor.cobblemongenerations.generation.GenerationManager;

import java.util.Set;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

/** The NeoForge start: the @Mod class on the real bus, the command, the screen and saving through its packets. */
class NeoForgeJobsTest {
    @Test
    void startOpensSavesAndRefuses() throws Exception {
        HostSession session = new HostSession("neoforge");
        assertTrue(session.started.contains("Loading Cobblemon Generations"));
        assertTrue(session.started.contains("Registered Cobblemon generation spawn filter"));
        // Alice joins at level 2 and Bob at 0, so only Alice may run the command.
        session.act("join Alice 2", "join Bob 0");
        assertTrue(session.act("Bob /cobblemongenerations").contains("Unknown or incomplete command"));
        session.act("Alice /cobblemongenerations");
        assertTrue(Minecraft.getInstance().screen instanceof GenerationSettingsScreen);
        String saved = session.act("click Generation V", "click Done");
        // A successful save also sends Alice a chat confirmation.
        assertTrue(saved.contains("[chat to Alice] Cobblemon Generations settings saved."));
        assertEquals(Set.of("gen5"), GenerationManager.enabledGenerations());

        session.act("Alice /cobblemongenerations");
        assertTrue(session.act("screen").contains("| Generation V   ON"));
        // Alice drops to level 0 between toggling Generation VI and pressing Done, so the save is
        // refused with a chat message and gen5 stays the only selection.
        String refused = session.act("click Generation VI", "join Alice 0", "click Done");
        assertTrue(refused.contains("[chat to Alice] You do not have permission to change Cobblemon Generations."));
        assertEquals(Set.of("gen5"), GenerationManager.enabledGenerations());
    }
}
