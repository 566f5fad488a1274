/*
 * Asks for the blueprint library: on receipt, if the sender is a ServerPlayer,
 * BlueprintNetwork.openLibraryScreen runs for that player. The packet itself carries no fields.
 */
package com.mivinor.buildingblueprint;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@SuppressWarnings("null")
public record RequestBlueprintLibraryPacket() implements CustomPacketPayload {
    public static final Type<RequestBlueprintLibraryPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("building_blueprint", "request_library"));
    /**
     * No bytes are written, so decoding always yields this same empty instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RequestBlueprintLibraryPacket> STREAM_CODEC = StreamCodec.unit(new RequestBlueprintLibraryPacket());

    public static void handle(RequestBlueprintLibraryPacket packet, IPayloadContext context) {
        // A context player that is not a ServerPlayer, including null, is skipped without any
        // reply.
        if (context.player() instanceof ServerPlayer player) {
            BlueprintNetwork.openLibraryScreen(player);
        }
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
