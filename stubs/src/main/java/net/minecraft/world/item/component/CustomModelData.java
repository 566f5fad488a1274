// Stand-in for Minecraft 1.21.1 (not the game's code): the number item models override on.
package net.minecraft.world.item.component;

public record CustomModelData(int value) {
}
