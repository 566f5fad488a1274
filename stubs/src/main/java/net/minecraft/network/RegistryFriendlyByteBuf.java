// Stand-in for Minecraft 1.21.1 (not the game's code): the buffer play payloads are written to.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(ByteBuf buffer) {
        super(buffer);
    }
}
