// Stand-in for Minecraft 1.21.1 (not the game's code): the camera, at the player's eyes.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private final Vec3 position;

    public Camera(Entity entity) {
        this.position = new Vec3(entity.position().x, entity.position().y + 1.62, entity.position().z);
    }

    public Vec3 getPosition() {
        return position;
    }
}
