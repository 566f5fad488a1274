// Stand-in for Minecraft 1.21.1 (not the game's code): a stack of JOML transforms.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.add(new Pose(new Matrix4f()));
    }

    public void pushPose() {
        poses.addLast(new Pose(new Matrix4f(last().pose())));
    }

    public void popPose() {
        poses.removeLast();
    }

    public void translate(double x, double y, double z) {
        last().pose().translate((float) x, (float) y, (float) z);
    }

    public Pose last() {
        return poses.getLast();
    }

    /**
     * Holds no normal matrix, unlike the game's Pose.
     */
    public record Pose(Matrix4f pose) {
    }
}
