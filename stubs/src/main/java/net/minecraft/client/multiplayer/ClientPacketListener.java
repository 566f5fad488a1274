// Stand-in for Minecraft 1.21.1 (not the game's code): the client's connection to its server.
package net.minecraft.client.multiplayer;

import java.util.Set;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;

public class ClientPacketListener {
    private final RegistryAccess registryAccess = new RegistryAccess();

    public Set<ResourceLocation> enabledFeatures() {
        return Set.of(ResourceLocation.parse("vanilla"));
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
