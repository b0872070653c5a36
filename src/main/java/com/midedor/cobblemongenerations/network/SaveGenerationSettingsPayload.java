/*
 * Client-to-server message with the generation flag mask and spawn option mask chosen in the
 * settings screen.
 */
package com.midedor.cobblemongenerations.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SaveGenerationSettingsPayload(int flags, int spawnOptions) implements CustomPacketPayload {
    /**
     * Its own id keeps it apart from the open-screen payload, whose layout is identical.
     */
    public static final CustomPacketPayload.Type<SaveGenerationSettingsPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("cobblemongenerations", "save_settings")
    );

    /**
     * Uses the same two variable-length ints in the same order as the open-screen payload;
     * negative values take five bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SaveGenerationSettingsPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT,
            SaveGenerationSettingsPayload::flags,
            ByteBufCodecs.VAR_INT,
            SaveGenerationSettingsPayload::spawnOptions,
            SaveGenerationSettingsPayload::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
