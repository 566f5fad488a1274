// Stand-in for Minecraft 1.21.1 (not the game's code): block states as {Name, Properties} compounds.
package net.minecraft.nbt;

import net.minecraft.core.HolderGetter;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class NbtUtils {
    private NbtUtils() {
    }

    public static BlockState readBlockState(HolderGetter<Block> blocks, CompoundTag tag) {
        if (!tag.contains("Name")) {
            return Blocks.AIR.defaultBlockState();
        }
        // The game falls back to air for a block id it does not know; here the id goes straight to
        // getOrThrow.
        BlockState state = blocks.getOrThrow(ResourceLocation.parse(tag.getString("Name"))).defaultBlockState();
        CompoundTag properties = tag.getCompound("Properties");
        for (String key : properties.getAllKeys()) {
            state = state.setValue(key, properties.getString(key));
        }
        return state;
    }

    public static CompoundTag writeBlockState(BlockState state) {
        CompoundTag tag = new CompoundTag();
        tag.putString("Name", state.block().id().toString());
        if (!state.properties().isEmpty()) {
            CompoundTag properties = new CompoundTag();
            state.properties().forEach(properties::putString);
            tag.put("Properties", properties);
        }
        return tag;
    }
}
