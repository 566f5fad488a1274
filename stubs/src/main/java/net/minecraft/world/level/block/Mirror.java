// Stand-in for Minecraft 1.21.1 (not the game's code): structure mirroring; the mod places unmirrored.
package net.minecraft.world.level.block;

public enum Mirror {
    NONE
}
