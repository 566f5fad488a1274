/*
 * Static helpers read and write an item stack's custom-data component as a compound tag, treating
 * a stack without the component as having empty data. update reads the tag through copy, lets the
 * caller edit it, then stores it back with set.
 */
package com.mivinor.buildingblueprint;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class BlueprintItemData {
    private BlueprintItemData() {
    }

    public static CompoundTag copy(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    /**
     * False both when the component is absent and when its tag has no entries.
     */
    public static boolean has(ItemStack stack) {
        return !stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).isEmpty();
    }

    public static boolean contains(ItemStack stack, String key) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).contains(key);
    }

    public static void set(ItemStack stack, CompoundTag tag) {
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    public static void update(ItemStack stack, Consumer<CompoundTag> updater) {
        CompoundTag tag = copy(stack);
        updater.accept(tag);
        set(stack, tag);
    }
}
