/*
 * Request handled on the server to delete one blueprint by id. The codec writes and reads the id
 * as a single UTF string. handle acts only when the sender is a server player. When
 * BlueprintTemplateManager reports that the deletion succeeded, it sends that player a creative
 * tab refresh and then a reopened library screen showing the updated list.
 */
package com.mivinor.buildingblueprint;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record DeleteBlueprintEntryPacket(String blueprintId) implements CustomPacketPayload {
    public static final Type<DeleteBlueprintEntryPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("building_blueprint", "delete_blueprint")
    );
    public static final StreamCodec<RegistryFriendlyByteBuf, DeleteBlueprintEntryPacket> STREAM_CODEC =
            StreamCodec.ofMember(DeleteBlueprintEntryPacket::encode, DeleteBlueprintEntryPacket::decode);

    public void encode(RegistryFriendlyByteBuf buffer) {
        buffer.writeUtf(blueprintId);
    }

    public static DeleteBlueprintEntryPacket decode(RegistryFriendlyByteBuf buffer) {
        return new DeleteBlueprintEntryPacket(buffer.readUtf());
    }

    public static void handle(DeleteBlueprintEntryPacket packet, IPayloadContext context) {
        // A context without a server player, as on the client side, makes this a no-op.
        if (!(context.player() instanceof ServerPlayer player)) {
            return;
        }

        // A failed deletion sends nothing back, so the client's library screen stays as it was.
        if (BlueprintTemplateManager.deleteBlueprint(player, packet.blueprintId)) {
            BlueprintNetwork.refreshCreativeTabs(player);
            BlueprintNetwork.openLibraryScreen(player);
        }
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
