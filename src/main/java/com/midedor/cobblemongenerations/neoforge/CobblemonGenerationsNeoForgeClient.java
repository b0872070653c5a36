/*
 * Opens the settings screen on the client, passing the current screen along with the starting
 * flags and options, and sends whatever the screen reports back to the server as a save payload.
 */
package com.midedor.cobblemongenerations.neoforge;

import com.midedor.cobblemongenerations.client.GenerationSettingsScreen;
import com.midedor.cobblemongenerations.network.SaveGenerationSettingsPayload;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.network.PacketDistributor;

public final class CobblemonGenerationsNeoForgeClient {
    private CobblemonGenerationsNeoForgeClient() {
    }

    public static void open(int flags, int spawnOptions) {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.setScreen(new GenerationSettingsScreen(
                minecraft.screen,
                flags,
                spawnOptions,
                (updatedFlags, updatedOptions) -> PacketDistributor.sendToServer(new SaveGenerationSettingsPayload(updatedFlags, updatedOptions))
        ));
    }
}
