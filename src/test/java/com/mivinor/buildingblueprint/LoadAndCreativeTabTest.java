/*
 * Checks what loading the mod sets up (single-item stacks, the config file with its defaults, the
 * B key and the level drawn with a blueprint in the inventory) and how the creative tab lists the
 * tool, the sample and then saved blueprints, newest file first. The tab is rebuilt after a
 * reload, but only for a limited number of ticks.
 */
package com.mivinor.buildingblueprint;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;

class LoadAndCreativeTabTest extends GameTestBase {

    @Test
    void loaderRegistersItemsConfigKeyPayloadsAndDecoration() throws Exception {
        assertEquals(1, BuildingBlueprintMod.BLUEPRINT_TOOL.get().getMaxStackSize());
        assertEquals(1, BuildingBlueprintMod.BUILDING_BLUEPRINT.get().getMaxStackSize());
        assertShows(Files.readString(gameDir.resolve("config/building_blueprint-common.toml")),
                "copyEntities = true", "clearPlacementArea = true", "extraClearHeight = 4", "maxBlocks = 262144");
        assertShows(run("key B", "screen", "close"), "screen: Blueprint Library", "text: No saved blueprints", "button 6: Done");
        // The "text: 7" is the saved level shown with the house blueprint in slot 1.
        assertShows(save(0, "7") + run("inventory"), "slot 1: House Blueprint x1", "text: 7");
    }

    @Test
    void creativeTabListsToolSampleThenSavedBlueprintsAfterSaveReloadAndDelete() throws Exception {
        assertEquals("item 0: Blueprint Tool\nitem 1: House Blueprint {StyleId:\"house\",LevelNumber:1}\n", run("creative"));
        save(2, "4");
        // The saved blueprint follows the tool and the sample as item 2.
        assertShows(run("creative"), "item 2: Tower Blueprint {BlueprintId:\"tower/tower4\"");

        Path farm = blueprints().resolve("farm/farm2.nbt");
        writeStructure(farm, 1, "minecraft:hay_block");
        // newer than the save even when both fall in one tick of the file clock
        Files.setLastModifiedTime(farm, FileTime.fromMillis(System.currentTimeMillis() + 1000));
        Screen creative = Minecraft.getInstance().screen;
        run("reload");
        assertInstanceOf(CreativeModeInventoryScreen.class, Minecraft.getInstance().screen);
        // The reload replaces the open creative screen with a new one.
        assertNotSame(creative, Minecraft.getInstance().screen);
        // The farm file is newer than the tower save, so it takes item 2 and pushes the tower to
        // item 3.
        assertShows(run("creative"), "item 2: Farm Blueprint", "item 3: Tower Blueprint");

        // Library rows put tower before farm, so button 0 deletes the tower file, and the tab
        // drops it.
        run("close", "key B", "button 0");
        assertFalse(run("close", "creative").contains("Tower Blueprint"));
    }

    @Test
    void refreshRebuildsTheTabOnEachOfTheNextTwentyTicksOnly() throws Exception {
        // After the reload and 19 ticks, a file written now still shows on the 20th tick, while
        // one written after that is missed on the 21st.
        run("reload", "tick 19");
        writeStructure(blueprints().resolve("farm/farm2.nbt"), 1, "minecraft:hay_block");
        assertShows(run("tick", "creative"), "Farm Blueprint");
        writeStructure(blueprints().resolve("bridge/bridge5.nbt"), 1, "minecraft:hay_block");
        assertFalse(run("close", "tick", "creative").contains("Bridge Blueprint"));
    }
}
