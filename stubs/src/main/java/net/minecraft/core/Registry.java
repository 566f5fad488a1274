// Stand-in for Minecraft 1.21.1 (not the game's code): the type a registry key names.
package net.minecraft.core;

public interface Registry<T> {
}
