// Stand-in for Minecraft 1.21.1 (not the game's code): the typed name of a registry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
