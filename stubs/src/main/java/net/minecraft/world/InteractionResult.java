// Stand-in for Minecraft 1.21.1 (not the game's code): the outcome of using an item.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS
}
