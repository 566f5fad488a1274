/*
 * Fixed set of blueprint styles. Each style has a string id, which the screens use in translation
 * keys and texture paths, and an int exposed by customModelData(). The lookups map an id or any
 * integer index back to a style and fall back to a valid style instead of failing.
 */
package com.mivinor.buildingblueprint;

import net.minecraft.network.chat.Component;

public enum BlueprintStyle {
    HOUSE("house", 1),
    BRIDGE("bridge", 2),
    TOWER("tower", 3),
    FARM("farm", 4);

    private final String id;
    private final int customModelData;

    BlueprintStyle(String id, int customModelData) {
        this.id = id;
        this.customModelData = customModelData;
    }

    public String id() {
        return id;
    }

    public int customModelData() {
        return customModelData;
    }

    public Component displayName() {
        return Component.translatable("blueprint_style.building_blueprint." + id);
    }

    public BlueprintStyle next() {
        BlueprintStyle[] styles = values();
        // Wraps at the end, so FARM.next() is HOUSE.
        return styles[(this.ordinal() + 1) % styles.length];
    }

    public static BlueprintStyle byId(String id) {
        for (BlueprintStyle style : values()) {
            if (style.id.equals(id)) {
                return style;
            }
        }
        // Unknown or null ids give HOUSE instead of null.
        return HOUSE;
    }

    public static BlueprintStyle byIndex(int index) {
        BlueprintStyle[] styles = values();
        // floorMod keeps any index in range: -1 gives FARM and 5 gives BRIDGE.
        return styles[Math.floorMod(index, styles.length)];
    }
}
