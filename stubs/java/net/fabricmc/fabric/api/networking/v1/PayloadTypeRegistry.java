/*
 * A second codec for the same id silently replaces the first here, whereas Fabric rejects a
 * duplicate registration with an exception.
 */
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Fabric's payload types: the codec of each payload id, one registry a direction. */
public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry();

    private final Map<ResourceLocation, StreamCodec<? super RegistryFriendlyByteBuf, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playS2C() {
        return S2C;
    }

    public static PayloadTypeRegistry playC2S() {
        return C2S;
    }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
                                                         StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        codecs.put(type.id(), codec);
    }

    /** A payload that was never registered cannot be sent. */
    public StreamCodec<? super RegistryFriendlyByteBuf, ?> codec(CustomPacketPayload payload) {
        StreamCodec<? super RegistryFriendlyByteBuf, ?> codec = codecs.get(payload.type().id());
        if (codec == null) {
            throw new IllegalArgumentException("Payload " + payload.type().id() + " is not registered");
        }
        return codec;
    }
}
