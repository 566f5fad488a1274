// Stand-in for Minecraft 1.21.1 (not the game's code): an NBT tag. Leaf values are adventure-nbt tags.
package net.minecraft.nbt;

public interface Tag {
    int TAG_INT = 3;
    int TAG_DOUBLE = 6;
    int TAG_LIST = 9;
    int TAG_COMPOUND = 10;
}
