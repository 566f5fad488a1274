/*
 * Defines the building blueprint item. Its state (blueprint id, style, level number, rotation,
 * preview origin and size) lives in a tag read and written through BlueprintItemData. Static
 * helpers build stacks and get or set each key. The interaction overrides run a two-step flow: the
 * first click on a block stores a preview origin, later plain clicks turn it a quarter turn, and a
 * sneaking click places the blueprint through BlueprintTemplateManager and uses up the item.
 * inventoryTick clears the origin once the stack leaves both hands.
 */
package com.mivinor.buildingblueprint;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Rotation;

import org.jetbrains.annotations.Nullable;

public class BuildingBlueprintItem extends Item {

    /**
     * Tag keys shared by every accessor below; renaming one means stacks already written under the
     * old key read as missing.
     */
    public static final String BLUEPRINT_ID = "BlueprintId";
    public static final String STYLE_ID = "StyleId";
    public static final String LEVEL_NUMBER = "LevelNumber";
    public static final String ROTATION = "Rotation";
    public static final String PREVIEW_ORIGIN = "PreviewOrigin";
    public static final String SIZE = "Size";
    private static final String CUSTOM_MODEL_DATA = "CustomModelData";

    public BuildingBlueprintItem(Properties properties) {
        super(properties);
    }

    /**
     * Stores the UUID in its string form.
     */
    public static ItemStack createBlueprint(UUID blueprintId, BlueprintStyle style, int levelNumber, BlockPos size) {
        return createBlueprint(blueprintId.toString(), style, levelNumber, size);
    }

    /**
     * Writes id, rotation index 0 and size in one tag write, then lets setStyle and setLevelNumber
     * add their keys, so the level is clamped to 1..99 here too.
     */
    public static ItemStack createBlueprint(String blueprintId, BlueprintStyle style, int levelNumber, BlockPos size) {
        ItemStack stack = new ItemStack(BuildingBlueprintMod.BUILDING_BLUEPRINT.get());
        CompoundTag tag = BlueprintItemData.copy(stack);
        tag.putString(BLUEPRINT_ID, blueprintId);
        tag.putInt(ROTATION, 0);
        tag.put(SIZE, BlueprintToolItem.writePos(size));
        // The tag must be written back before setStyle, which re-reads the stack's data and would
        // otherwise overwrite it with a tag lacking these keys.
        BlueprintItemData.set(stack, tag);
        setStyle(stack, style);
        setLevelNumber(stack, levelNumber);
        return stack;
    }

    /**
     * Samples carry style and level but no BlueprintId, so hasBlueprint is false for them and they
     * behave as empty blueprints.
     */
    public static ItemStack createSample(BlueprintStyle style, int levelNumber) {
        ItemStack stack = new ItemStack(BuildingBlueprintMod.BUILDING_BLUEPRINT.get());
        setStyle(stack, style);
        setLevelNumber(stack, levelNumber);
        return stack;
    }

    /**
     * A stack counts as filled only if it is this item and its tag holds a BlueprintId key,
     * whatever the value.
     */
    public static boolean hasBlueprint(ItemStack stack) {
        return stack.is(BuildingBlueprintMod.BUILDING_BLUEPRINT.get())
                && BlueprintItemData.contains(stack, BLUEPRINT_ID);
    }

    public static String getBlueprintId(ItemStack stack) {
        CompoundTag tag = BlueprintItemData.copy(stack);
        return tag.getString(BLUEPRINT_ID);
    }

    public static BlueprintStyle getStyle(ItemStack stack) {
        CompoundTag tag = BlueprintItemData.copy(stack);
        return BlueprintStyle.byId(tag.getString(STYLE_ID));
    }

    public static void setStyle(ItemStack stack, BlueprintStyle style) {
        CompoundTag tag = BlueprintItemData.copy(stack);
        tag.putString(STYLE_ID, style.id());
        BlueprintItemData.set(stack, tag);
        // Custom model data follows the style so the item model can vary per style.
        stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(style.customModelData()));
    }

    public static int getLevelNumber(ItemStack stack) {
        CompoundTag tag = BlueprintItemData.copy(stack);
        // A missing key or a stored value below 1 reads as 1, e.g. 0 gives 1; no upper bound is
        // applied on read.
        return tag.contains(LEVEL_NUMBER) ? Math.max(1, tag.getInt(LEVEL_NUMBER)) : 1;
    }

    public static void setLevelNumber(ItemStack stack, int value) {
        // Writes are clamped to 1..99: 0 stores 1, 150 stores 99.
        BlueprintItemData.update(stack, tag -> tag.putInt(LEVEL_NUMBER, Math.max(1, Math.min(99, value))));
    }

    public static int getRotationIndex(ItemStack stack) {
        CompoundTag tag = BlueprintItemData.copy(stack);
        // floorMod keeps the index in 0..3 even for negative or large stored values, e.g. -1 reads
        // as 3 and 5 as 1.
        return Math.floorMod(tag.getInt(ROTATION), 4);
    }

    public static Rotation getRotation(ItemStack stack) {
        // Index 3 maps to counterclockwise 90, the same as three clockwise quarter turns.
        return switch (getRotationIndex(stack)) {
            case 1 -> Rotation.CLOCKWISE_90;
            case 2 -> Rotation.CLOCKWISE_180;
            case 3 -> Rotation.COUNTERCLOCKWISE_90;
            default -> Rotation.NONE;
        };
    }

    public static BlockPos getSize(ItemStack stack) {
        CompoundTag tag = BlueprintItemData.copy(stack);
        if (!tag.contains(SIZE)) {
            // Stacks without a size report a zero extent rather than null.
            return BlockPos.ZERO;
        }
        return BlueprintToolItem.readPos(tag.getCompound(SIZE));
    }

    @Nullable
    public static BlockPos getPreviewOrigin(ItemStack stack) {
        CompoundTag tag = BlueprintItemData.copy(stack);
        if (!tag.contains(PREVIEW_ORIGIN)) {
            // Null means no preview has been set; useOn and use branch on it.
            return null;
        }
        return BlueprintToolItem.readPos(tag.getCompound(PREVIEW_ORIGIN));
    }

    @Override
    public Component getName(ItemStack stack) {
        // The name embeds the style's display name, so samples and filled blueprints are named
        // alike.
        return Component.translatable("item." + BuildingBlueprintMod.MOD_ID + ".building_blueprint.named", getStyle(stack).displayName());
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        ItemStack stack = context.getItemInHand();
        // The candidate origin is the block next to the clicked face, not the clicked block
        // itself.
        BlockPos clickedOrigin = context.getClickedPos().relative(context.getClickedFace());

        if (level.isClientSide()) {
            // Mirror the server-side state change locally so the preview updates immediately
            Player player = context.getPlayer();
            if (player != null && hasBlueprint(stack)) {
                // Read before the update so the branch sees the origin as it was before this
                // click.
                BlockPos current = getPreviewOrigin(stack);
                BlueprintItemData.update(stack, tag -> {
                    if (player.isShiftKeyDown()) {
                        tag.remove(PREVIEW_ORIGIN);
                    } else if (current == null) {
                        tag.put(PREVIEW_ORIGIN, BlueprintToolItem.writePos(clickedOrigin));
                    } else {
                        tag.putInt(ROTATION, Math.floorMod(tag.getInt(ROTATION) + 1, 4));
                    }
                });
            }
            // The client reports success in every case, even for empty blueprints, and leaves the
            // outcome to the server.
            return InteractionResult.SUCCESS;
        }

        // PASS when the level or player is not the server type, including when no player is
        // present.
        if (!(level instanceof ServerLevel serverLevel) || !(context.getPlayer() instanceof ServerPlayer player)) {
            return InteractionResult.PASS;
        }

        if (!hasBlueprint(stack)) {
            tell(player, Component.translatable("message." + BuildingBlueprintMod.MOD_ID + ".empty_blueprint"), ChatFormatting.YELLOW);
            return InteractionResult.CONSUME;
        }

        // Sneaking places at the stored origin, or at the clicked spot if none is stored, so one
        // sneaking click can place directly.
        if (player.isShiftKeyDown()) {
            BlockPos origin = getPreviewOrigin(stack);
            if (origin == null) {
                origin = clickedOrigin;
            }
            // Only a successful placement clears the preview and uses up the item; a failed one
            // leaves the stack unchanged.
            if (BlueprintTemplateManager.placeBlueprint(serverLevel, player, getBlueprintId(stack), origin, getRotation(stack))) {
                BlueprintItemData.update(stack, tag -> tag.remove(PREVIEW_ORIGIN));
                stack.shrink(1);
            }
            return InteractionResult.CONSUME;
        }

        // The first plain click sets the origin. Every later one rotates instead, even on a
        // different block, e.g. index 3 wraps to 0.
        BlockPos current = getPreviewOrigin(stack);
        if (current == null) {
            BlueprintItemData.update(stack, tag -> tag.put(PREVIEW_ORIGIN, BlueprintToolItem.writePos(clickedOrigin)));
            tell(player, Component.translatable("message." + BuildingBlueprintMod.MOD_ID + ".preview_moved", BlueprintToolItem.format(clickedOrigin)), ChatFormatting.GREEN);
        } else {
            int nextRotation = Math.floorMod(getRotationIndex(stack) + 1, 4);
            BlueprintItemData.update(stack, tag -> tag.putInt(ROTATION, nextRotation));
            // The message gives degrees, e.g. index 2 shows as 180.
            tell(player, Component.translatable("message." + BuildingBlueprintMod.MOD_ID + ".rotated", nextRotation * 90), ChatFormatting.AQUA);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Use in the air does nothing until a preview origin exists.
        if (!hasBlueprint(stack) || getPreviewOrigin(stack) == null) {
            return InteractionResultHolder.pass(stack);
        }

        BlockPos previewOrigin = getPreviewOrigin(stack);
        // The client mirrors the tag change only: sneaking clears the origin here, while the
        // placement itself runs on the server.
        if (level.isClientSide()) {
            if (player.isShiftKeyDown()) {
                BlueprintItemData.update(stack, tag -> tag.remove(PREVIEW_ORIGIN));
            } else {
                BlueprintItemData.update(stack, tag -> tag.putInt(ROTATION, Math.floorMod(tag.getInt(ROTATION) + 1, 4)));
            }
            return InteractionResultHolder.success(stack);
        }

        if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.pass(stack);
        }

        if (player.isShiftKeyDown()) {
            // Places at the stored origin; unlike useOn there is no clicked position to fall back
            // on.
            if (BlueprintTemplateManager.placeBlueprint(serverLevel, serverPlayer, getBlueprintId(stack), previewOrigin, getRotation(stack))) {
                BlueprintItemData.update(stack, tag -> tag.remove(PREVIEW_ORIGIN));
                stack.shrink(1);
            }
        } else {
            int nextRotation = Math.floorMod(getRotationIndex(stack) + 1, 4);
            BlueprintItemData.update(stack, tag -> tag.putInt(ROTATION, nextRotation));
            tell(serverPlayer, Component.translatable("message." + BuildingBlueprintMod.MOD_ID + ".rotated", nextRotation * 90), ChatFormatting.AQUA);
        }
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Holders that are not players, and stacks without a preview, are ignored.
        if (!(entity instanceof Player player) || getPreviewOrigin(stack) == null) {
            return;
        }
        // Drop the preview once the blueprint is no longer held in either hand
        if (player.getMainHandItem() != stack && player.getOffhandItem() != stack) {
            // The hand check compares object identity, so only this exact stack instance counts as
            // held.
            BlueprintItemData.update(stack, tag -> tag.remove(PREVIEW_ORIGIN));
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // Style and level lines show for every blueprint; size and usage lines only for filled
        // ones.
        tooltip.add(Component.translatable("tooltip." + BuildingBlueprintMod.MOD_ID + ".building_blueprint.style",
                getStyle(stack).displayName()).withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tooltip." + BuildingBlueprintMod.MOD_ID + ".building_blueprint.level",
                getLevelNumber(stack)).withStyle(ChatFormatting.GRAY));
        if (hasBlueprint(stack)) {
            BlockPos size = getSize(stack);
            tooltip.add(Component.translatable("tooltip." + BuildingBlueprintMod.MOD_ID + ".building_blueprint.size",
                    size.getX(), size.getY(), size.getZ()).withStyle(ChatFormatting.DARK_GRAY));
            tooltip.add(Component.translatable("tooltip." + BuildingBlueprintMod.MOD_ID + ".building_blueprint.line1")
                    .withStyle(ChatFormatting.GRAY));
            tooltip.add(Component.translatable("tooltip." + BuildingBlueprintMod.MOD_ID + ".building_blueprint.line2")
                    .withStyle(ChatFormatting.DARK_GRAY));
        } else {
            tooltip.add(Component.translatable("tooltip." + BuildingBlueprintMod.MOD_ID + ".building_blueprint.empty")
                    .withStyle(ChatFormatting.YELLOW));
        }
    }

    static void tell(ServerPlayer player, Component text, ChatFormatting color) {
        // true sends the text to the action bar instead of chat.
        player.displayClientMessage(text.copy().withStyle(color), true);
    }
}
