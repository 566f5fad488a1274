// Stand-in for NeoForge 21.1 (not its code): registers payloads, and delivers one by encoding it to bytes, decoding and handing it to its handler.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import io.netty.buffer.Unpooled;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Keeps registrations in one static map keyed by payload id, and delivers a payload at once on the
 * caller's thread by encoding, decoding and calling its handler, unlike NeoForge, which sends it
 * over the connection.
 */
public class PayloadRegistrar {
    private static final Map<ResourceLocation, Registration<?>> PAYLOADS = new HashMap<>();

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        PAYLOADS.put(type.id(), new Registration<>(codec, handler, true));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        PAYLOADS.put(type.id(), new Registration<>(codec, handler, false));
        return this;
    }

    /** A payload not registered for that direction fails, as the game disconnects. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void deliver(T payload, boolean toClient, Player receiver) {
        Registration<T> registration = (Registration<T>) PAYLOADS.get(payload.type().id());
        if (registration == null || registration.toClient() != toClient) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to go that way: disconnected");
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buffer, payload);
        registration.handler().accept(registration.codec().decode(buffer), () -> receiver);
    }

    private record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler, boolean toClient) {
    }
}
