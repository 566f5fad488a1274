/*
 * Sends the set of blueprint keys that already exist in one payload and passes them to
 * BlueprintNetwork.handleOpenSaveScreen on arrival. The set is written as a count followed by each
 * key as a string, and decode rebuilds a set of the same keys.
 */
package com.mivinor.buildingblueprint;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@SuppressWarnings("null")
public record OpenBlueprintSaveScreenPacket(Set<String> existingKeys) implements CustomPacketPayload {
    public static final Type<OpenBlueprintSaveScreenPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("building_blueprint", "open_save_screen"));
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenBlueprintSaveScreenPacket> STREAM_CODEC = StreamCodec.ofMember(OpenBlueprintSaveScreenPacket::encode, OpenBlueprintSaveScreenPacket::decode);

    public OpenBlueprintSaveScreenPacket {
        // Set.copyOf freezes the keys and throws on a null set or null key; its iteration order is
        // not fixed, so keys may be written in any order.
        existingKeys = Set.copyOf(existingKeys);
    }

    public void encode(RegistryFriendlyByteBuf buffer) {
        buffer.writeVarInt(this.existingKeys.size());
        for (String key : this.existingKeys) {
            buffer.writeUtf(key);
        }
    }

    public static OpenBlueprintSaveScreenPacket decode(RegistryFriendlyByteBuf buffer) {
        // Duplicate strings read from the buffer collapse into one key here.
        Set<String> keys = new HashSet<>();
        int size = buffer.readVarInt();
        for (int i = 0; i < size; i++) {
            keys.add(buffer.readUtf());
        }
        return new OpenBlueprintSaveScreenPacket(keys);
    }

    public static void handle(OpenBlueprintSaveScreenPacket packet, IPayloadContext context) {
        BlueprintNetwork.handleOpenSaveScreen(packet.existingKeys);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
