// Stand-in for Minecraft 1.21.1 (not the game's code): text colours.
package net.minecraft;

public enum ChatFormatting {
    RED, GREEN, YELLOW, AQUA, GRAY, DARK_GRAY
}
