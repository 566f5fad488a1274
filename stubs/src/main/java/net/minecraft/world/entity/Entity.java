// Stand-in for Minecraft 1.21.1 (not the game's code): an entity is its type and position.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final String type;
    private final Level level;
    private final Vec3 position;

    public Entity(String type, Level level, Vec3 position) {
        this.type = type;
        this.level = level;
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public Vec3 position() {
        return position;
    }

    @Override
    public String toString() {
        // Only the type id and coordinates print, unlike the game's fuller entity text.
        return type + " " + position.x + " " + position.y + " " + position.z;
    }
}
