// Stand-in for Minecraft 1.21.1 (not the game's code): the two hands.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
