// Stand-in for Minecraft 1.21.1 (not the game's code): a mutable NBT compound.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.kyori.adventure.nbt.ByteBinaryTag;
import net.kyori.adventure.nbt.IntBinaryTag;
import net.kyori.adventure.nbt.NumberBinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;

public class CompoundTag implements Tag {
    /** Each value is a CompoundTag, a ListTag or an adventure-nbt leaf tag. */
    final Map<String, Object> values = new LinkedHashMap<>();

    public void putString(String key, String value) {
        values.put(key, StringBinaryTag.stringBinaryTag(value));
    }

    public void putInt(String key, int value) {
        values.put(key, IntBinaryTag.intBinaryTag(value));
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, ByteBinaryTag.byteBinaryTag((byte) (value ? 1 : 0)));
    }

    public Tag put(String key, Tag value) {
        Object previous = values.put(key, value);
        // A replaced string, number or boolean gives null here, not being a Tag; the game returns
        // whatever tag was replaced.
        return previous instanceof Tag tag ? tag : null;
    }

    public String getString(String key) {
        return values.get(key) instanceof StringBinaryTag tag ? tag.value() : "";
    }

    public int getInt(String key) {
        return values.get(key) instanceof NumberBinaryTag tag ? tag.intValue() : 0;
    }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    /** A missing list, or one of other elements, reads as a new empty list. */
    public ListTag getList(String key, int type) {
        return values.get(key) instanceof ListTag list && (list.isEmpty() || list.elementType() == type) ? list : new ListTag();
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public Set<String> getAllKeys() {
        return values.keySet();
    }

    public void remove(String key) {
        values.remove(key);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, ListTag.copyOf(value)));
        return copy;
    }

    @Override
    public String toString() {
        // Keys keep insertion order here, unlike the game's hash map, and numbers lack SNBT
        // suffixes such as 1b.
        return values.entrySet().stream()
                .map(entry -> entry.getKey() + ":" + ListTag.text(entry.getValue()))
                .collect(Collectors.joining(",", "{", "}"));
    }
}
