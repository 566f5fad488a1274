// Stand-in for Minecraft 1.21.1 (not the game's code): an axis-aligned box.
package net.minecraft.world.phys;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
}
