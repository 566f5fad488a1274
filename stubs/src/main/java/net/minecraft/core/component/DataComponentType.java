// Stand-in for Minecraft 1.21.1 (not the game's code): the key of an item stack's data component.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}
