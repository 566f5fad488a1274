// Stand-in for Minecraft 1.21.1 (not the game's code): 36 slots (0-8 the hotbar) and the off hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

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

    /** Fills the first empty slot; false when there is none. */
    public boolean add(ItemStack stack) {
        for (int slot = 0; slot < OFF_HAND; slot++) {
            if (items[slot].isEmpty()) {
                items[slot] = stack;
                return true;
            }
        }
        return false;
    }
}
