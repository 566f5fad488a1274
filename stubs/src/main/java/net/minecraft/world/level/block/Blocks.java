// Stand-in for Minecraft 1.21.1 (not the game's code): the blocks the mod names.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;

public final class Blocks {
    public static final Block AIR = Block.byName(ResourceLocation.parse("minecraft:air"));
    public static final Block STRUCTURE_VOID = Block.byName(ResourceLocation.parse("minecraft:structure_void"));

    private Blocks() {
    }
}
