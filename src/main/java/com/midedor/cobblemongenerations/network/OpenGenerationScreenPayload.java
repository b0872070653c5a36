/*
 * Server-to-client message carrying the generation flag mask and spawn option mask that the
 * client's settings screen starts from.
 */
package com.midedor.cobblemongenerations.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record OpenGenerationScreenPayload(int flags, int spawnOptions) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<OpenGenerationScreenPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("cobblemongenerations", "open_screen")
    );

    /**
     * Writes flags and then spawnOptions as variable-length ints, and reads them back in the same
     * order into the constructor; changing the order breaks the exchange unless both sides change.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenGenerationScreenPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT,
            OpenGenerationScreenPayload::flags,
            ByteBufCodecs.VAR_INT,
            OpenGenerationScreenPayload::spawnOptions,
            OpenGenerationScreenPayload::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
