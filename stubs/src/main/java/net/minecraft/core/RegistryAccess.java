// Stand-in for Minecraft 1.21.1 (not the game's code): the registries of a level; blocks are made on first use.
package net.minecraft.core;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;

public class RegistryAccess {
    @SuppressWarnings("unchecked")
    public <T> HolderGetter<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        if (!key.equals(Registries.BLOCK)) {
            throw new IllegalStateException("Missing registry " + key.location());
        }
        return id -> (T) Block.byName(id);
    }
}
