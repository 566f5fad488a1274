// Stand-in for Minecraft 1.21.1 (not the game's code): the size limit of an NBT read; only the unlimited one is used.
package net.minecraft.nbt;

public final class NbtAccounter {
    public static NbtAccounter unlimitedHeap() {
        return new NbtAccounter();
    }
}
