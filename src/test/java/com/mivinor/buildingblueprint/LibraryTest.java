/*
 * Checks the blueprint library opened with the B key: rows ordered by style, level and id,
 * deletion by row button, paging through a six-row window, and structure files put straight into
 * the style folders, including odd names and files it cannot use. Files come from writeStructure,
 * so each test sets their names and sizes.
 */
package com.mivinor.buildingblueprint;

import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LibraryTest extends GameTestBase {

    @Test
    void keyListsSavedBlueprintsByStyleLevelAndIdAndDoneCloses() throws Exception {
        // With no files the list shows its notice, and button 6, Done, leaves no screen open.
        assertShows(run("key B", "screen", "button 6", "screen"), "text: No saved blueprints", "screen: none");
        for (String name : new String[]{"farm/farm1", "tower/b2", "tower/a2", "house/house9", "tower/tower1"}) {
            writeStructure(blueprints().resolve(name + ".nbt"), 1, "minecraft:stone");
        }
        // The regex drops every line that is not a style name or a level row.
        String rows = run("key B", "screen").replaceAll("(?m)^(?!text: (House|Tower|Farm|Level)).*\n", "");
        // Styles run house, tower, farm; within tower, level 1 comes first and the two level 2
        // files follow by id, a2 before b2.
        assertEquals("text: House\ntext: Level 9 - 1x1x1\ntext: Tower\ntext: Level 1 - 1x1x1\ntext: Tower\ntext: Level 2 - 1x1x1\n"
                + "text: Tower\ntext: Level 2 - 1x1x1\ntext: Farm\ntext: Level 1 - 1x1x1\n", rows);
        // Button 2 deletes the third row, tower/a2, and the relisted screen still has the farm
        // row.
        assertShows(run("button 2", "screen"), "[chat] Blueprint deleted", "text: Farm");
        assertFalse(Files.exists(blueprints().resolve("tower/a2.nbt")));
    }

    @Test
    void keyDoesNothingWhileAScreenIsOpen() {
        select();
        run("use");
        Screen saveScreen = Minecraft.getInstance().screen;
        run("key B");
        // The key is ignored while the save screen is open, so the same screen instance stays.
        assertSame(saveScreen, Minecraft.getInstance().screen);
    }

    @Test
    void moreThanSixRowsScrollWithinBoundsWithTheCounter() throws Exception {
        for (int level = 1; level <= 8; level++) {
            writeStructure(blueprints().resolve("house/house" + level + ".nbt"), 1, "minecraft:stone");
        }
        String first = run("key B", "screen");
        // Eight rows in a six-row window give three scroll positions, counted 1 / 3 to 3 / 3.
        assertShows(first, "text: 1 / 3", "text: Level 6 - ");
        assertEquals(6, first.split("text: House", -1).length - 1);
        // A negative amount moves down the list; -5 stops at the last position, where level 8
        // shows.
        assertShows(run("scroll -5", "screen"), "text: 3 / 3", "text: Level 8 - ");
        assertShows(run("scroll 1", "screen"), "text: 2 / 3");
        // A large positive amount stops at the top, where level 7 is out of view again.
        String top = run("scroll 9", "screen");
        assertTrue(top.contains("text: 1 / 3") && !top.contains("text: Level 7 - "), top);
    }

    @Test
    void deleteOfAFileAlreadyGoneSaysSo() throws Exception {
        save(0, "1");
        run("key B");
        // The file goes after the screen has listed it, so deleting that row finds nothing.
        Files.delete(blueprints().resolve("house/house1.nbt"));
        assertShows(run("button 0"), "[chat] That blueprint file is already gone");
    }

    @Test
    void structureDroppedInAStyleFolderTakesItsLevelFromTheNameAndPlaces() throws Exception {
        // Size 2 gives a 2x1x1 structure, stone at x 0 and glass at x 1; the level 12 comes from
        // the digits ending the name.
        writeStructure(blueprints().resolve("tower/tower12.nbt"), 2, "minecraft:stone", "minecraft:glass");
        assertShows(run("key B", "screen", "close", "creative"), "text: Tower\ntext: Level 12 - 2x1x1",
                "item 2: Tower Blueprint {BlueprintId:\"tower/tower12\",Rotation:0,Size:{X:2,Y:1,Z:1},StyleId:\"tower\",LevelNumber:12}");
        // Clicking the top of 5 -1 5 sets the origin at 5 0 5, so the glass lands at 6 0 5.
        assertShows(run("take 2", "close", "click 5 -1 5 up", "frame", "sneak on", "use", "blocks 5 0 5 6 0 5"),
                "ghost: 6 0 5 minecraft:glass", "5 0 5 minecraft:stone\n6 0 5 minecraft:glass\n");
    }

    @Test
    void fileNamedWithASpaceAndADotPreviewsPlacesAndDeletes() throws Exception {
        writeStructure(blueprints().resolve("tower/my tower.v2.nbt"), 1, "minecraft:glass");
        assertShows(run("reload", "creative", "take 2", "close", "click 5 -1 5 up", "frame", "sneak on", "use", "sneak off", "blocks 5 0 5 5 0 5"),
                "ghost: 5 0 5 minecraft:glass", "[chat] Blueprint placed at 5, 0, 5", "5 0 5 minecraft:glass");
        assertShows(run("key B", "button 0"), "[chat] Blueprint deleted");
        assertFalse(Files.exists(blueprints().resolve("tower/my tower.v2.nbt")));
    }

    @Test
    void unreadableZeroSizeAndAirOnlyFilesAreSkippedAndListingMakesTheStyleFolders() throws Exception {
        // Only the farm folder exists beforehand; the other style folders appear once the library
        // lists.
        Files.createDirectories(blueprints().resolve("farm"));
        Files.writeString(blueprints().resolve("farm/broken1.nbt"), "not nbt");
        writeStructure(blueprints().resolve("farm/empty2.nbt"), 0, "minecraft:stone");
        writeStructure(blueprints().resolve("farm/air3.nbt"), 1, "minecraft:air");
        // Neither the text file, the 0x0x0 structure nor the air-only one makes a row.
        assertShows(run("key B", "screen"), "text: No saved blueprints");
        for (BlueprintStyle style : BlueprintStyle.values()) {
            assertTrue(Files.isDirectory(blueprints().resolve(style.id())), style.id());
        }
    }
}
