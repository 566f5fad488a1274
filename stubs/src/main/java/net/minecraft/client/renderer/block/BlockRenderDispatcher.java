// Stand-in for Minecraft 1.21.1 (not the game's code): draws a block by printing it at its world position.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Vector3f;

public class BlockRenderDispatcher {
    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay) {
        Main.print("ghost: " + Main.world(poseStack.last().pose().transformPosition(new Vector3f())) + " " + state);
    }
}
