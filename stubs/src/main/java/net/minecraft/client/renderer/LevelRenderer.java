// Stand-in for Minecraft 1.21.1 (not the game's code): draws a box's twelve edges and prints the box in world coordinates.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.main.Main;
import net.minecraft.world.phys.AABB;
import org.joml.Vector3f;

public final class LevelRenderer {
    private LevelRenderer() {
    }

    public static void renderLineBox(PoseStack poseStack, VertexConsumer consumer, AABB box, float red, float green, float blue, float alpha) {
        PoseStack.Pose pose = poseStack.last();
        float[][] corners = new float[8][];
        for (int i = 0; i < 8; i++) {
            corners[i] = new float[]{(float) ((i & 1) == 0 ? box.minX() : box.maxX()),
                    (float) ((i & 2) == 0 ? box.minY() : box.maxY()), (float) ((i & 4) == 0 ? box.minZ() : box.maxZ())};
        }
        for (int i = 0; i < 8; i++) {
            for (int axis = 1; axis < 8; axis <<= 1) {
                if ((i & axis) == 0) {
                    float[] from = corners[i];
                    float[] to = corners[i | axis];
                    // Normals here are whole edge vectors, where Minecraft passes unit normals
                    // along the edge's axis.
                    consumer.addVertex(pose.pose(), from[0], from[1], from[2]).setColor(red, green, blue, alpha)
                            .setNormal(pose, to[0] - from[0], to[1] - from[1], to[2] - from[2]);
                    consumer.addVertex(pose.pose(), to[0], to[1], to[2]).setColor(red, green, blue, alpha)
                            .setNormal(pose, to[0] - from[0], to[1] - from[1], to[2] - from[2]);
                }
            }
        }
        // Only this stub prints the box corners; Minecraft's method just adds the vertices.
        Main.print("box: " + Main.world(pose.pose().transformPosition(new Vector3f(corners[0])))
                + " -> " + Main.world(pose.pose().transformPosition(new Vector3f(corners[7]))));
    }
}
