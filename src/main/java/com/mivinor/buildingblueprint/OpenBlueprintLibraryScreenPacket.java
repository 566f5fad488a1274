/*
 * Carries blueprint library entries (id, style, level number, size) in one payload and passes them
 * to BlueprintNetwork.handleOpenLibraryScreen when it arrives. Entries are frozen on construction,
 * written as a count followed by each entry's four fields, and read back in that same order.
 */
package com.mivinor.buildingblueprint;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@SuppressWarnings("null")
public record OpenBlueprintLibraryScreenPacket(List<Entry> entries) implements CustomPacketPayload {
    public static final Type<OpenBlueprintLibraryScreenPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("building_blueprint", "open_library"));
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenBlueprintLibraryScreenPacket> STREAM_CODEC = StreamCodec.ofMember(OpenBlueprintLibraryScreenPacket::encode, OpenBlueprintLibraryScreenPacket::decode);

    /**
     * List.copyOf gives an unmodifiable copy, so later changes to the caller's list don't reach
     * the packet, and a null list or null entry throws here.
     */
    public OpenBlueprintLibraryScreenPacket {
        entries = List.copyOf(entries);
    }

    public void encode(RegistryFriendlyByteBuf buffer) {
        buffer.writeVarInt(this.entries.size());
        for (Entry entry : this.entries) {
            buffer.writeUtf(entry.blueprintId());
            // The style travels as its enum ordinal, which follows BlueprintStyle's declaration
            // order, and decode turns it back with BlueprintStyle.byIndex.
            buffer.writeVarInt(entry.style().ordinal());
            buffer.writeVarInt(entry.levelNumber());
            buffer.writeBlockPos(entry.size());
        }
    }

    public static OpenBlueprintLibraryScreenPacket decode(RegistryFriendlyByteBuf buffer) {
        List<Entry> entries = new ArrayList<>();
        int size = buffer.readVarInt();
        for (int i = 0; i < size; i++) {
            // Java evaluates constructor arguments left to right, so these reads match the write
            // order in encode: id, style, level number, size.
            entries.add(new Entry(buffer.readUtf(), BlueprintStyle.byIndex(buffer.readVarInt()), buffer.readVarInt(), buffer.readBlockPos()));
        }
        return new OpenBlueprintLibraryScreenPacket(entries);
    }

    public static void handle(OpenBlueprintLibraryScreenPacket packet, IPayloadContext context) {
        BlueprintNetwork.handleOpenLibraryScreen(packet.entries);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public record Entry(String blueprintId, BlueprintStyle style, int levelNumber, BlockPos size) {
        /**
         * Converts a BlueprintTemplateManager library entry into the wire form by copying its four
         * fields.
         */
        public static Entry from(BlueprintTemplateManager.BlueprintLibraryEntry entry) {
            return new Entry(entry.blueprintId(), entry.style(), entry.levelNumber(), entry.size());
        }
    }
}
