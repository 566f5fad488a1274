// Stand-in for Minecraft 1.21.1 (not the game's code): takes vertices.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
    VertexConsumer addVertex(Matrix4f pose, float x, float y, float z);

    VertexConsumer setColor(float red, float green, float blue, float alpha);

    VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z);
}
