// Stand-in for Minecraft 1.21.1 (not the game's code): a block type; any id names one, made on first use.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public static final int UPDATE_CLIENTS = 2;
    private static final Map<ResourceLocation, Block> BLOCKS = new HashMap<>();
    private final ResourceLocation id;

    private Block(ResourceLocation id) {
        this.id = id;
    }

    public static Block byName(ResourceLocation id) {
        return BLOCKS.computeIfAbsent(id, Block::new);
    }

    public ResourceLocation id() {
        return id;
    }

    public BlockState defaultBlockState() {
        return new BlockState(this, new TreeMap<>());
    }
}
