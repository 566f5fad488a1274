// Stand-in for Minecraft 1.21.1 (not the game's code): an NBT list.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.DoubleBinaryTag;
import net.kyori.adventure.nbt.FloatBinaryTag;
import net.kyori.adventure.nbt.NumberBinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;

public class ListTag implements Tag {
    final List<Object> values = new ArrayList<>();

    /** Adds a CompoundTag, a ListTag or an adventure-nbt leaf tag. */
    public ListTag add(Object value) {
        // Mixed element kinds are kept here; the game's list refuses a tag unlike its element
        // type.
        values.add(value);
        return this;
    }

    public int size() {
        return values.size();
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public int getInt(int index) {
        // Any numeric element converts here; the game's getInt and getDouble give 0 for other
        // numeric tag kinds.
        return index < values.size() && values.get(index) instanceof NumberBinaryTag tag ? tag.intValue() : 0;
    }

    public double getDouble(int index) {
        return index < values.size() && values.get(index) instanceof NumberBinaryTag tag ? tag.doubleValue() : 0;
    }

    public CompoundTag getCompound(int index) {
        return index < values.size() && values.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    int elementType() {
        Object first = values.get(0);
        return first instanceof CompoundTag ? TAG_COMPOUND : first instanceof ListTag ? TAG_LIST : ((BinaryTag) first).type().id();
    }

    static Object copyOf(Object value) {
        if (value instanceof CompoundTag tag) {
            return tag.copy();
        }
        if (value instanceof ListTag list) {
            ListTag copy = new ListTag();
            list.values.forEach(element -> copy.values.add(copyOf(element)));
            return copy;
        }
        return value;
    }

    static String text(Object value) {
        if (value instanceof StringBinaryTag tag) {
            return "\"" + tag.value() + "\"";
        }
        if (value instanceof DoubleBinaryTag || value instanceof FloatBinaryTag) {
            return String.valueOf(((NumberBinaryTag) value).doubleValue());
        }
        return value instanceof NumberBinaryTag tag ? String.valueOf(tag.longValue()) : value.toString();
    }

    @Override
    public String toString() {
        return values.stream().map(ListTag::text).collect(Collectors.joining(",", "[", "]"));
    }
}
