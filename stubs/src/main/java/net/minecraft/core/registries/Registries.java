// Stand-in for Minecraft 1.21.1 (not the game's code): the registry keys the mod names.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.Block;

public final class Registries {
    public static final ResourceKey<Registry<Block>> BLOCK = new ResourceKey<>(ResourceLocation.parse("block"));
    public static final ResourceKey<Registry<CreativeModeTab>> CREATIVE_MODE_TAB = new ResourceKey<>(ResourceLocation.parse("creative_mode_tab"));

    private Registries() {
    }
}
