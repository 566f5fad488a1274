/*
 * Carries the style index, level number and entity flag chosen for a save, and on the server saves
 * the region marked on the player's selected tool. The handler reads both corner points from a
 * copy of the tool's data, clamps the level and calls BlueprintTemplateManager.saveSelection. Only
 * when that reports success are the cleared data written back and the creative tabs refreshed.
 */
package com.mivinor.buildingblueprint;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@SuppressWarnings("null")
public record SaveBlueprintPacket(int styleIndex, int levelNumber, boolean saveEntities) implements CustomPacketPayload {
    public static final Type<SaveBlueprintPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("building_blueprint", "save_blueprint"));
    public static final StreamCodec<RegistryFriendlyByteBuf, SaveBlueprintPacket> STREAM_CODEC = StreamCodec.ofMember(SaveBlueprintPacket::encode, SaveBlueprintPacket::decode);

    public void encode(RegistryFriendlyByteBuf buffer) {
        buffer.writeVarInt(this.styleIndex);
        buffer.writeVarInt(this.levelNumber);
        buffer.writeBoolean(this.saveEntities);
    }

    public static SaveBlueprintPacket decode(RegistryFriendlyByteBuf buffer) {
        // Arguments are evaluated left to right, which matches the write order in encode.
        return new SaveBlueprintPacket(buffer.readVarInt(), buffer.readVarInt(), buffer.readBoolean());
    }

    public static void handle(SaveBlueprintPacket packet, IPayloadContext context) {
        if (context.player() instanceof ServerPlayer player && player.level() instanceof ServerLevel level) {
            ItemStack tool = BlueprintNetwork.findSelectedTool(player);
            // An empty stack from findSelectedTool stops the save and shows the player a yellow
            // hint message.
            if (tool.isEmpty()) {
                player.displayClientMessage(Component.translatable("message.building_blueprint.need_two_points").withStyle(ChatFormatting.YELLOW), false);
                return;
            }

            // Edits happen on this copy, which reaches the tool only through BlueprintItemData.set
            // after a successful save, so a failed save keeps both points.
            CompoundTag tag = BlueprintItemData.copy(tool);
            BlockPos pos1 = BlueprintToolItem.readPos(tag.getCompound("Pos1"));
            BlockPos pos2 = BlueprintToolItem.readPos(tag.getCompound("Pos2"));
            BlueprintStyle style = BlueprintStyle.byIndex(packet.styleIndex);
            // Clamps the requested level to 1..99, so 0 becomes 1 and 150 becomes 99.
            int levelNumber = Math.max(1, Math.min(99, packet.levelNumber));

            // On success the stored selection points are cleared from the tool
            if (BlueprintTemplateManager.saveSelection(level, player, pos1, pos2, style, levelNumber, packet.saveEntities)) {
                tag.remove("Pos1");
                tag.remove("Pos2");
                BlueprintItemData.set(tool, tag);
                BlueprintNetwork.refreshCreativeTabs(player);
            }
        }
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
