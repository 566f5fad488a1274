// Stand-in for Minecraft 1.21.1 (not the game's code): vertex buffers by render type; a flushed lines batch prints its count.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.main.Main;
import org.joml.Matrix4f;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, Batch> batches = new HashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return batches.computeIfAbsent(type, ignored -> new Batch());
        }

        public void endBatch() {
            batches.keySet().stream().toList().forEach(this::endBatch);
        }

        public void endBatch(RenderType type) {
            Batch batch = batches.remove(type);
            if (batch != null && batch.vertices > 0) {
                // The game draws the batch; this stub prints half its vertex count.
                Main.print(type.name() + ": " + batch.vertices / 2);
            }
        }
    }

    final class Batch implements VertexConsumer {
        private int vertices;

        @Override
        public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
            vertices++;
            return this;
        }

        @Override
        public VertexConsumer setColor(float red, float green, float blue, float alpha) {
            // Colour and normals are dropped; the game stores them per vertex.
            return this;
        }

        @Override
        public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
            return this;
        }
    }
}
