// Stand-in for Minecraft 1.21.1 (not the game's code): a block with its properties, written minecraft:oak_stairs[facing=east].
package net.minecraft.world.level.block.state;

import java.util.SortedMap;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;

public record BlockState(Block block, SortedMap<String, String> properties) {
    public Block getBlock() {
        return block;
    }

    /**
     * Any property is accepted here, while the game throws for one the block does not have.
     */
    public BlockState setValue(String property, String value) {
        SortedMap<String, String> changed = new TreeMap<>(properties);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    /** Turns the facing property; other properties stay. */
    public BlockState rotate(Rotation rotation) {
        // The game lets each block turn its own properties, axis included, but here only facing
        // turns.
        String facing = properties.get("facing");
        return facing == null ? this : setValue("facing", rotation.rotate(Direction.byName(facing)).getName());
    }

    public static BlockState parse(String text) {
        int bracket = text.indexOf('[');
        BlockState state = Block.byName(ResourceLocation.parse(bracket < 0 ? text : text.substring(0, bracket))).defaultBlockState();
        if (bracket >= 0) {
            for (String pair : text.substring(bracket + 1, text.length() - 1).split(",")) {
                String[] parts = pair.split("=", 2);
                state = state.setValue(parts[0].trim(), parts[1].trim());
            }
        }
        return state;
    }

    @Override
    public String toString() {
        return block.id() + (properties.isEmpty() ? "" : properties.entrySet().stream()
                .map(entry -> entry.getKey() + "=" + entry.getValue()).collect(Collectors.joining(",", "[", "]")));
    }
}
