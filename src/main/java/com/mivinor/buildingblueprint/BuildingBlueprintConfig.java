/*
 * Defines the mod's config values for copying entities, clearing the placement area, extra cleared
 * height, and the block limit on saved selections, all gathered into one spec.
 */
package com.mivinor.buildingblueprint;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class BuildingBlueprintConfig {
    /**
     * Built last in the static block, after every value is defined, so the spec holds all four
     * entries.
     */
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue COPY_ENTITIES;
    public static final ModConfigSpec.BooleanValue CLEAR_PLACEMENT_AREA;
    public static final ModConfigSpec.IntValue EXTRA_CLEAR_HEIGHT;
    public static final ModConfigSpec.IntValue MAX_BLOCKS;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        COPY_ENTITIES = builder
                .comment("Save and place entities inside blueprint selections.")
                .define("copyEntities", true);

        CLEAR_PLACEMENT_AREA = builder
                .comment("Clear the target box before placing a blueprint.")
                .define("clearPlacementArea", true);

        // Limited to 0 through 128 and added on top of the placed box height.
        EXTRA_CLEAR_HEIGHT = builder
                .comment("Extra blocks of air cleared above the placed blueprint box.")
                .defineInRange("extraClearHeight", 4, 0, 128);

        // The default of 262144 equals a 64x64x64 cube, and the floor of 1 keeps the limit
        // positive.
        MAX_BLOCKS = builder
                .comment("Maximum blocks allowed in one saved blueprint selection.")
                .defineInRange("maxBlocks", 262144, 1, Integer.MAX_VALUE);

        SPEC = builder.build();
    }

    private BuildingBlueprintConfig() {
    }
}
