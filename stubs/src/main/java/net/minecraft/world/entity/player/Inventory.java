// Stand-in for Minecraft 1.21.1 (not the game's code): 36 slots (0-8 the hotbar) and the off hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.Objects;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int OFF_HAND = 36;
    private final ItemStack[] items = new ItemStack[37];
    public int selected;

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public ItemStack getSelected() {
        return items[selected];
    }

    /** Tops up a matching stack, else fills the first empty slot; false when neither can be had. */
    public boolean add(ItemStack stack) {
        for (int slot = 0; slot < OFF_HAND; slot++) {
            ItemStack held = items[slot];
            if (held.is(stack.getItem()) && held.getCount() < held.getItem().getMaxStackSize()
                    && Objects.equals(held.get(DataComponents.CUSTOM_DATA), stack.get(DataComponents.CUSTOM_DATA))) {
                held.grow(stack.getCount());
                return true;
            }
        }
        for (int slot = 0; slot < OFF_HAND; slot++) {
            if (items[slot].isEmpty()) {
                items[slot] = stack;
                return true;
            }
        }
        return false;
    }
}
