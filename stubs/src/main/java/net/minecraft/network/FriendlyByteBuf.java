// Stand-in for Minecraft 1.21.1 (not the game's code): the game's wire encodings over a Netty buffer.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final ByteBuf buffer;

    public FriendlyByteBuf(ByteBuf buffer) {
        this.buffer = buffer;
    }

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            buffer.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buffer.writeByte(value);
    }

    public int readVarInt() {
        int value = 0;
        int shift = 0;
        byte next;
        // The game rejects VarInts over five bytes; this loop has no cap.
        do {
            next = buffer.readByte();
            value |= (next & 0x7F) << shift;
            shift += 7;
        } while ((next & 0x80) != 0);
        return value;
    }

    public void writeUtf(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        buffer.writeBytes(bytes);
    }

    public String readUtf() {
        // The game caps this at 32767 characters; nothing is checked here.
        byte[] bytes = new byte[readVarInt()];
        buffer.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public void writeBoolean(boolean value) {
        buffer.writeBoolean(value);
    }

    public boolean readBoolean() {
        return buffer.readBoolean();
    }

    public void writeBlockPos(BlockPos pos) {
        buffer.writeLong(pos.asLong());
    }

    public BlockPos readBlockPos() {
        return BlockPos.of(buffer.readLong());
    }
}
