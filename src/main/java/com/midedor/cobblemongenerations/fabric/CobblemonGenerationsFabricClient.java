/*
 * Client entry point: when the server sends the open payload, it shows a settings screen with the
 * received flags and spawn options. The screen's save callback sends the edited values back as a
 * save payload for the server receiver.
 */
package com.midedor.cobblemongenerations.fabric;

import com.midedor.cobblemongenerations.client.GenerationSettingsScreen;
import com.midedor.cobblemongenerations.network.OpenGenerationScreenPayload;
import com.midedor.cobblemongenerations.network.SaveGenerationSettingsPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;

public final class CobblemonGenerationsFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // setScreen is queued through execute, so the screen is opened as a task on the client's
        // own thread.
        ClientPlayNetworking.registerGlobalReceiver(OpenGenerationScreenPayload.TYPE,
                (payload, context) -> context.client().execute(() -> open(context.client(), payload.flags(), payload.spawnOptions())));
    }

    private static void open(Minecraft minecraft, int flags, int spawnOptions) {
        // The screen shown at that moment is handed to the new screen.
        minecraft.setScreen(new GenerationSettingsScreen(minecraft.screen, flags, spawnOptions,
                (updatedFlags, updatedOptions) -> ClientPlayNetworking.send(new SaveGenerationSettingsPayload(updatedFlags, updatedOptions))));
    }
}
