/*
 * Draws a preview in the world every frame: either a wireframe box with a surface grid spanning
 * the two corner positions stored on a blueprint tool, or the surface blocks of a saved blueprint,
 * rotated and placed at its preview origin, with a box around them. onRenderLevel tries the tool
 * selection first and falls back to the blueprint, and each path builds a PreviewRenderData record
 * that renderPreview consumes. The blocks come from ClientBlueprintTemplateCache in template-local
 * coordinates and are rotated about the same pivot used to compute the bounding box, so the
 * outline and the blocks line up. Every position is drawn relative to the camera by subtracting
 * the camera position.
 */
package com.mivinor.buildingblueprint;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

/**
 * Subscribes on the client game event bus, so the static onRenderLevel handler is called without
 * any instance being created.
 */
@EventBusSubscriber(modid = "building_blueprint", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
public final class ClientBlueprintPreviewRenderer {
    /**
     * Caps the grid lines drawn along one axis. stride() widens the spacing when a side is longer
     * than this, so a 200-block side gets a line every 3 blocks instead of every block.
     */
    private static final int MAX_GRID_LINES_PER_AXIS = 80;

    private ClientBlueprintPreviewRenderer() {
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Only this one stage is handled, so the preview is drawn once per frame, after
        // translucent blocks, rather than once for every stage event.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        // Nothing is drawn while any screen is open.
        if (minecraft.screen != null) {
            return;
        }

        LocalPlayer player = minecraft.player;
        if (player == null) {
            return;
        }

        // When both a tool with two corners and a placed blueprint are held, the tool box wins and
        // the blueprint is not shown.
        PreviewRenderData preview = selectedToolPreview(player);
        if (preview == null) {
            preview = selectedBlueprintPreview(player);
        }

        if (preview == null) {
            return;
        }

        renderPreview(event, minecraft, preview);
    }

    private static PreviewRenderData selectedToolPreview(LocalPlayer player) {
        BlockPos[] bounds = selectedToolBox(player);
        if (bounds == null) {
            return null;
        }
        // A tool box has no blocks and an identity placement (zero origin, no rotation, zero
        // pivot), so only the outline and the grid are drawn.
        return new PreviewRenderData(
                bounds[0],
                bounds[1],
                List.of(),
                BlockPos.ZERO,
                Rotation.NONE,
                BlockPos.ZERO,
                true
        );
    }

    private static BlockPos[] selectedToolBox(LocalPlayer player) {
        ItemStack stack = selectedStack(player, ClientBlueprintPreviewRenderer::hasToolSelection);
        if (stack.isEmpty()) {
            return null;
        }

        // hasToolSelection has already confirmed that both Pos1 and Pos2 exist, so both compounds
        // read here are present.
        CompoundTag tag = BlueprintItemData.copy(stack);
        BlockPos first = BlueprintToolItem.readPos(tag.getCompound("Pos1"));
        BlockPos second = BlueprintToolItem.readPos(tag.getCompound("Pos2"));
        // The corners may be stored in any order. Taking the per-axis min and max and then adding
        // one to max makes the box cover whole blocks: Pos1 (5,64,2) and Pos2 (3,60,4) give min
        // (3,60,2) and max (6,65,5).
        BlockPos min = min(first, second);
        BlockPos max = max(first, second).offset(1, 1, 1);
        return new BlockPos[]{min, max};
    }

    private static PreviewRenderData selectedBlueprintPreview(LocalPlayer player) {
        ItemStack stack = selectedStack(player, ClientBlueprintPreviewRenderer::hasBlueprintPreview);
        if (stack.isEmpty()) {
            return null;
        }

        BlockPos origin = BuildingBlueprintItem.getPreviewOrigin(stack);
        BlockPos size = BuildingBlueprintItem.getSize(stack);
        // A missing origin or a zero size means there is nothing to place, so no preview is drawn.
        if (origin == null || size.equals(BlockPos.ZERO)) {
            return null;
        }

        Rotation rotation = BuildingBlueprintItem.getRotation(stack);
        BlockPos pivot = rotationPivot(size);
        // The bounds are computed in template-local space with the same rotation and pivot that
        // renderPreviewBlocks later applies to each block.
        BlockPos[] bounds = transformedBounds(size, rotation, pivot);

        List<ClientBlueprintTemplateCache.PreviewBlock> localBlocks =
                ClientBlueprintTemplateCache.getPreviewBlocks(BuildingBlueprintItem.getBlueprintId(stack));

        // The local bounds are shifted to the world origin, and max gets one more in every axis so
        // that the box encloses the last block.
        return new PreviewRenderData(
                origin.offset(bounds[0]),
                origin.offset(bounds[1]).offset(1, 1, 1),
                localBlocks,
                origin,
                rotation,
                pivot,
                false
        );
    }

    /**
     * Checks the main hand before the off hand and returns ItemStack.EMPTY when neither matches,
     * so callers test isEmpty rather than null.
     */
    private static ItemStack selectedStack(LocalPlayer player, Predicate<ItemStack> predicate) {
        ItemStack mainHand = player.getMainHandItem();
        if (predicate.test(mainHand)) {
            return mainHand;
        }

        ItemStack offHand = player.getOffhandItem();
        if (predicate.test(offHand)) {
            return offHand;
        }

        return ItemStack.EMPTY;
    }

    private static boolean hasToolSelection(ItemStack stack) {
        if (!stack.is(BuildingBlueprintMod.BLUEPRINT_TOOL.get()) || !BlueprintItemData.has(stack)) {
            return false;
        }
        CompoundTag tag = BlueprintItemData.copy(stack);
        // Both corners must be set. A tool with only one corner shows no preview.
        return tag.contains("Pos1") && tag.contains("Pos2");
    }

    private static boolean hasBlueprintPreview(ItemStack stack) {
        // The blueprint must also have a preview origin, so a blueprint that has not been placed
        // shows nothing, even if its id and size are known.
        return stack.is(BuildingBlueprintMod.BUILDING_BLUEPRINT.get())
                && BuildingBlueprintItem.hasBlueprint(stack)
                && BuildingBlueprintItem.getPreviewOrigin(stack) != null;
    }

    private static void renderPreview(RenderLevelStageEvent event, Minecraft minecraft, PreviewRenderData preview) {
        Vec3 camera = event.getCamera().getPosition();
        BlockPos min = preview.min;
        BlockPos max = preview.max;
        // Corners are turned into camera-relative doubles, which are the coordinates the pose
        // stack works in here.
        double x1 = min.getX() - camera.x;
        double y1 = min.getY() - camera.y;
        double z1 = min.getZ() - camera.z;
        double x2 = max.getX() - camera.x;
        double y2 = max.getY() - camera.y;
        double z2 = max.getZ() - camera.z;

        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource buffer = minecraft.renderBuffers().bufferSource();
        // Blocks go through the shared buffer source, and endBatch() then draws all pending
        // buffers before the line buffer is requested for the outline.
        renderPreviewBlocks(poseStack, buffer, minecraft, preview, camera);
        buffer.endBatch();

        VertexConsumer lineConsumer = buffer.getBuffer(RenderType.lines());
        // The outline always spans the full min to max box, with an RGBA colour given as floats.
        LevelRenderer.renderLineBox(poseStack, lineConsumer, new AABB(x1, y1, z1, x2, y2, z2),
                0.05F, 0.85F, 1.0F, 0.82F);

        // The grid is drawn only for tool selections. Blueprint previews get the outline alone.
        if (preview.renderGrid) {
            renderSurfaceGrid(poseStack, lineConsumer, x1, y1, z1, x2, y2, z2);
        }

        // This flushes just the lines render type, so the outline and grid are drawn this frame.
        buffer.endBatch(RenderType.lines());
    }

    private static void renderPreviewBlocks(PoseStack poseStack, MultiBufferSource buffer, Minecraft minecraft,
                                            PreviewRenderData preview, Vec3 camera) {
        // An empty block list, as happens when the file is missing or cannot be read, leaves only
        // the outline.
        for (ClientBlueprintTemplateCache.PreviewBlock previewBlock : preview.blocks) {
            // Each position uses the same transform as transformedBounds, and the state is rotated
            // as well, so directional properties turn with the structure.
            BlockPos transformed = StructureTemplate.transform(
                    previewBlock.pos(), Mirror.NONE, preview.rotation, preview.pivot);
            BlockPos worldPos = preview.origin.offset(transformed);
            BlockState state = previewBlock.state().rotate(preview.rotation);

            // The push and pop limit each translation to a single block, so offsets do not build
            // up across the loop.
            poseStack.pushPose();
            poseStack.translate(
                    worldPos.getX() - camera.x,
                    worldPos.getY() - camera.y,
                    worldPos.getZ() - camera.z
            );
            // Full-bright light is used, so the preview looks the same whatever the light level at
            // its location.
            minecraft.getBlockRenderer().renderSingleBlock(
                    state,
                    poseStack,
                    buffer,
                    LightTexture.FULL_BRIGHT,
                    OverlayTexture.NO_OVERLAY
            );
            poseStack.popPose();
        }
    }

    private static BlockPos rotationPivot(BlockPos size) {
        // The pivot is the footprint centre under integer division at height 0: size (5,3,4) gives
        // (2,0,2).
        return new BlockPos(size.getX() / 2, 0, size.getZ() / 2);
    }

    /**
     * Rotating the eight corners of the template box and taking their per-axis min and max gives
     * the rotated bounds. For size (4,2,3), pivot (2,0,1) and CLOCKWISE_180, x becomes 4-x and z
     * becomes 2-z, so the result is min (1,0,0) and max (4,1,2). The Math.max(0, ...) calls keep a
     * zero dimension from producing -1.
     */
    private static BlockPos[] transformedBounds(BlockPos size, Rotation rotation, BlockPos pivot) {
        BlockPos min = null;
        BlockPos max = null;
        int maxX = Math.max(0, size.getX() - 1);
        int maxY = Math.max(0, size.getY() - 1);
        int maxZ = Math.max(0, size.getZ() - 1);

        for (int x : new int[]{0, maxX}) {
            for (int y : new int[]{0, maxY}) {
                for (int z : new int[]{0, maxZ}) {
                    BlockPos transformed = StructureTemplate.transform(
                            new BlockPos(x, y, z), Mirror.NONE, rotation, pivot);
                    min = min == null ? transformed : min(min, transformed);
                    max = max == null ? transformed : max(max, transformed);
                }
            }
        }

        return new BlockPos[]{min == null ? BlockPos.ZERO : min, max == null ? BlockPos.ZERO : max};
    }

    private static void renderSurfaceGrid(PoseStack poseStack, VertexConsumer consumer,
                                          double x1, double y1, double z1, double x2, double y2, double z2) {
        // The side lengths come from block coordinates minus the same camera offset, so rounding
        // removes floating-point error. The floor of one keeps stride() and the loops valid for
        // flat boxes.
        int width = Math.max(1, (int) Math.round(x2 - x1));
        int height = Math.max(1, (int) Math.round(y2 - y1));
        int length = Math.max(1, (int) Math.round(z2 - z1));

        int xStep = stride(width);
        // Lines start one step in and stop before the far edge, because the outline already draws
        // the edges. Each x plane gets lines across the two z faces and the bottom and top faces.
        for (int x = xStep; x < width; x += xStep) {
            double plane = x1 + x;
            line(poseStack, consumer, plane, y1, z1, plane, y2, z1, 0.0F, 0.8F, 1.0F, 0.42F);
            line(poseStack, consumer, plane, y1, z2, plane, y2, z2, 0.0F, 0.8F, 1.0F, 0.42F);
            line(poseStack, consumer, plane, y1, z1, plane, y1, z2, 0.0F, 0.8F, 1.0F, 0.36F);
            line(poseStack, consumer, plane, y2, z1, plane, y2, z2, 0.0F, 0.8F, 1.0F, 0.36F);
        }

        int yStep = stride(height);
        // The y and z loops work the same way, with horizontal rings and then rings across the x,
        // y and z faces.
        for (int y = yStep; y < height; y += yStep) {
            double plane = y1 + y;
            line(poseStack, consumer, x1, plane, z1, x2, plane, z1, 0.0F, 0.8F, 1.0F, 0.42F);
            line(poseStack, consumer, x1, plane, z2, x2, plane, z2, 0.0F, 0.8F, 1.0F, 0.42F);
            line(poseStack, consumer, x1, plane, z1, x1, plane, z2, 0.0F, 0.8F, 1.0F, 0.42F);
            line(poseStack, consumer, x2, plane, z1, x2, plane, z2, 0.0F, 0.8F, 1.0F, 0.42F);
        }

        int zStep = stride(length);
        for (int z = zStep; z < length; z += zStep) {
            double plane = z1 + z;
            line(poseStack, consumer, x1, y1, plane, x2, y1, plane, 0.0F, 0.8F, 1.0F, 0.36F);
            line(poseStack, consumer, x1, y2, plane, x2, y2, plane, 0.0F, 0.8F, 1.0F, 0.36F);
            line(poseStack, consumer, x1, y1, plane, x1, y2, plane, 0.0F, 0.8F, 1.0F, 0.42F);
            line(poseStack, consumer, x2, y1, plane, x2, y2, plane, 0.0F, 0.8F, 1.0F, 0.42F);
        }
    }

    private static int stride(int length) {
        // The spacing is the ceiling of length divided by 80, at least 1: 80 gives 1, 81 gives 2
        // and 200 gives 3.
        return Math.max(1, (int) Math.ceil(length / (double) MAX_GRID_LINES_PER_AXIS));
    }

    private static void line(PoseStack poseStack, VertexConsumer consumer,
                             double x1, double y1, double z1, double x2, double y2, double z2,
                             float red, float green, float blue, float alpha) {
        PoseStack.Pose pose = poseStack.last();
        // The lines render type takes the segment direction as the vertex normal, so both vertices
        // carry the unnormalized vector from start to end.
        float normalX = (float) (x2 - x1);
        float normalY = (float) (y2 - y1);
        float normalZ = (float) (z2 - z1);
        consumer.addVertex(pose.pose(), (float) x1, (float) y1, (float) z1)
                .setColor(red, green, blue, alpha)
                .setNormal(pose, normalX, normalY, normalZ);
        consumer.addVertex(pose.pose(), (float) x2, (float) y2, (float) z2)
                .setColor(red, green, blue, alpha)
                .setNormal(pose, normalX, normalY, normalZ);
    }

    /**
     * Takes the minimum in each axis separately, so the result can combine coordinates from both
     * inputs.
     */
    private static BlockPos min(BlockPos first, BlockPos second) {
        return new BlockPos(Math.min(first.getX(), second.getX()), Math.min(first.getY(), second.getY()), Math.min(first.getZ(), second.getZ()));
    }

    private static BlockPos max(BlockPos first, BlockPos second) {
        return new BlockPos(Math.max(first.getX(), second.getX()), Math.max(first.getY(), second.getY()), Math.max(first.getZ(), second.getZ()));
    }

    /**
     * min is inclusive and max is one past the last block. blocks are template-local and are
     * placed by rotating them about pivot and offsetting them by origin. renderGrid marks tool
     * selections.
     */
    private record PreviewRenderData(BlockPos min, BlockPos max,
                                     List<ClientBlueprintTemplateCache.PreviewBlock> blocks,
                                     BlockPos origin,
                                     Rotation rotation,
                                     BlockPos pivot,
                                     boolean renderGrid) {
    }
}
