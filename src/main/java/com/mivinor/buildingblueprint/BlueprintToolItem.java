package com.mivinor.buildingblueprint;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Selection tool whose custom data holds the two corners of the box to save, Pos1 and Pos2. Using
 * it with both corners set opens the save screen.
 */
public class BlueprintToolItem extends Item {

    public static final String POS1 = "Pos1";
    public static final String POS2 = "Pos2";

    public BlueprintToolItem(Properties properties) {
        super(properties);
    }

    public static boolean hasBothPositions(ItemStack stack) {
        return BlueprintItemData.contains(stack, POS1) && BlueprintItemData.contains(stack, POS2);
    }

    /**
     * The one position format shared by the tool's corners, the blueprint's preview origin and size,
     * and the Size of saved files.
     */
    public static CompoundTag writePos(BlockPos pos) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("X", pos.getX());
        tag.putInt("Y", pos.getY());
        tag.putInt("Z", pos.getZ());
        return tag;
    }

    public static BlockPos readPos(CompoundTag tag) {
        return new BlockPos(tag.getInt("X"), tag.getInt("Y"), tag.getInt("Z"));
    }

    public static String format(BlockPos pos) {
        return pos.getX() + ", " + pos.getY() + ", " + pos.getZ();
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // The server records the corner, and the changed stack reaches the client with the slot sync.
        if (context.getLevel().isClientSide() || !(context.getPlayer() instanceof ServerPlayer player)) {
            return InteractionResult.SUCCESS;
        }
        ItemStack stack = context.getItemInHand();
        BlockPos pos = context.getClickedPos();
        // The first click sets Pos1, the next Pos2; a click when both are set starts a new selection.
        boolean first = !BlueprintItemData.contains(stack, POS1) || hasBothPositions(stack);
        BlueprintItemData.update(stack, tag -> {
            if (first) {
                tag.remove(POS2);
            }
            tag.put(first ? POS1 : POS2, writePos(pos));
        });
        BuildingBlueprintItem.tell(player, Component.translatable("message." + BuildingBlueprintMod.MOD_ID + (first ? ".pos1_set" : ".pos2_set"), format(pos)), ChatFormatting.AQUA);
        return InteractionResult.CONSUME;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (level.isClientSide() || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.success(stack);
        }
        if (hasBothPositions(stack)) {
            BlueprintNetwork.openSaveScreen(serverPlayer);
        } else {
            BuildingBlueprintItem.tell(serverPlayer, Component.translatable("message." + BuildingBlueprintMod.MOD_ID + ".need_two_points"), ChatFormatting.YELLOW);
        }
        return InteractionResultHolder.consume(stack);
    }
}
