// Stand-in for Minecraft 1.21.1 (not the game's code): reads and writes the game's gzip NBT files through adventure-nbt.
package net.minecraft.nbt;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Map;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;

public final class NbtIo {
    private NbtIo() {
    }

    public static CompoundTag readCompressed(Path file, NbtAccounter accounter) throws IOException {
        // The accounter is ignored, so reads are unlimited; the game's accounter caps bytes read
        // and nesting depth.
        return (CompoundTag) fromBinary(BinaryTagIO.unlimitedReader().read(file, BinaryTagIO.Compression.GZIP));
    }

    public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
        BinaryTagIO.writer().write((CompoundBinaryTag) toBinary(tag), file, BinaryTagIO.Compression.GZIP);
    }

    private static BinaryTag toBinary(Object value) {
        if (value instanceof CompoundTag compound) {
            CompoundBinaryTag.Builder builder = CompoundBinaryTag.builder();
            compound.values.forEach((key, element) -> builder.put(key, toBinary(element)));
            return builder.build();
        }
        if (value instanceof ListTag list) {
            return ListBinaryTag.from(list.values.stream().map(NbtIo::toBinary).toList());
        }
        return (BinaryTag) value;
    }

    private static Object fromBinary(BinaryTag tag) {
        if (tag instanceof CompoundBinaryTag compound) {
            CompoundTag result = new CompoundTag();
            for (Map.Entry<String, ? extends BinaryTag> entry : compound) {
                result.values.put(entry.getKey(), fromBinary(entry.getValue()));
            }
            return result;
        }
        if (tag instanceof ListBinaryTag list) {
            ListTag result = new ListTag();
            list.forEach(element -> result.add(fromBinary(element)));
            return result;
        }
        return tag;
    }
}
