// Stand-in for Minecraft 1.21.1 (not the game's code): looks a registry entry up by id.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface HolderGetter<T> {
    T getOrThrow(ResourceLocation id);
}
