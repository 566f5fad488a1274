/*
 * Signals BlueprintNetwork.handleRefreshCreativeTabs with a payload that carries no data, so only
 * its type identifies it.
 */
package com.mivinor.buildingblueprint;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@SuppressWarnings("null")
public record RefreshBlueprintCreativeTabPacket() implements CustomPacketPayload {
    public static final Type<RefreshBlueprintCreativeTabPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("building_blueprint", "refresh_creative_tabs"));
    /**
     * The unit codec writes no bytes and decodes every packet as this one shared empty instance;
     * that works because all instances of a field-less record are equal.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RefreshBlueprintCreativeTabPacket> STREAM_CODEC = StreamCodec.unit(new RefreshBlueprintCreativeTabPacket());

    public static void handle(RefreshBlueprintCreativeTabPacket packet, IPayloadContext context) {
        BlueprintNetwork.handleRefreshCreativeTabs();
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
