// Stand-in for Minecraft 1.21.1 (not the game's code): an inclusive block box.
package net.minecraft.world.level.levelgen.structure;

public record BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
}
