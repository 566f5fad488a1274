/*
 * Checks the saved blueprint item: its tooltip, the preview it sets and turns, the ghost drawn for
 * it, placement with rotation and area clearing, and the messages when its file or contents are
 * missing. Each test drives the game with text commands through run() and matches the printed
 * output. Most tests start from save(2, "3"), which stores the select() box as a level 3 tower
 * blueprint in slot 1, beside the tool in slot 0.
 */
package com.mivinor.buildingblueprint;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BlueprintItemTest extends GameTestBase {

    @Test
    void blueprintShowsNameTooltipAndLevelNumberAndASampleTheEmptyNotice() {
        save(2, "3");
        // The corners 0 0 0 and 2 2 2 are inclusive, so the size reads 3x3x3.
        assertShows(run("hold 1", "tooltip", "inventory"), "Tower Blueprint\nStyle: Tower\nLevel: 3\nSize: 3x3x3\n"
                + "Click a block to preview, click again to rotate\nSneak and click to place\n", "slot 1: Tower Blueprint x1", "text: 3\n");
        // Creative item 1 is the sample, which carries a style and level but no BlueprintId, so
        // its tooltip shows the empty notice instead of a size.
        String sample = run("hold 2", "creative", "take 1", "close", "tooltip", "inventory");
        assertShows(sample, "House Blueprint\nStyle: House\nLevel: 1\nEmpty: save a selection with the Blueprint Tool\n");
        assertTrue(sample.endsWith("slot 2: House Blueprint x1 {StyleId:\"house\",LevelNumber:1}\n"));
    }

    @Test
    void clickSetsThePreviewBesideTheFaceThenClickAndUseTurnItAndFrameDrawsIt() {
        save(2, "3");
        // The east face of 10 0 10 puts the origin at 11 0 10, so the saved stairs at 1 2 1 land
        // at 12 2 11, and the box ends one past the far corner, at 14 3 13.
        assertShows(run("hold 1", "click 10 0 10 east", "frame"), "[actionbar] Preview set at 11, 0, 10",
                "ghost: 12 2 11 minecraft:oak_stairs[facing=north]", "box: 11 0 10 -> 14 3 13");
        // With a preview set, clicking a block turns it instead of moving it, and use turns it
        // again; the stairs stay at 12 2 11 because the middle of a 3x3 footprint maps to itself,
        // while their facing goes from north to south.
        assertShows(run("click 0 0 0 up", "use", "frame"), "[actionbar] Rotated to 90 degrees", "[actionbar] Rotated to 180 degrees",
                "ghost: 12 2 11 minecraft:oak_stairs[facing=south]");
    }

    @Test
    void previewGoesOnlyWhenTheBlueprintLeavesBothHands() {
        save(2, "3");
        assertShows(run("hold 1", "click 10 -1 10 up", "swap", "tick", "frame"), "ghost: ");
        String output = run("swap", "hold 0", "tick", "frame", "inventory");
        // Once neither hand holds the blueprint, the ghost is gone and the item's data no longer
        // has PreviewOrigin.
        assertFalse(output.contains("ghost: ") || output.contains("PreviewOrigin"), output);
    }

    @Test
    void ghostShowsSurfaceBlocksOnly() {
        run("fill 0 2 0 2 2 2 minecraft:stone");
        save(0, "1");
        // This layer makes the box solid, so only its middle block at 1 1 1 is hidden on all sides
        // and 26 of 27 get a ghost.
        assertEquals(26, run("hold 1", "click 10 -1 10 up", "frame").split("ghost: ", -1).length - 1);
    }

    @Test
    void sneakClickPlacesAtThePreviewAndUsesTheBlueprintUp() {
        save(2, "3");
        // Sneak-clicking 0 0 0 places at the origin 10 0 10 set by the first click, not at the
        // clicked block.
        String output = run("hold 1", "click 10 -1 10 up", "sneak on", "click 0 0 0 up", "blocks 10 0 10 12 2 12", "inventory", "frame");
        assertShows(output, "[chat] Blueprint placed at 10, 0, 10", "10 0 10 minecraft:stone", "12 1 12 minecraft:stone",
                "11 2 11 minecraft:oak_stairs[facing=north]");
        // The 18 stone and the stairs make 19 block names, so the air of the top layer is not
        // listed.
        assertEquals(19, output.split(" minecraft:", -1).length - 1);
        assertFalse(output.contains("slot 1:") || output.contains("ghost: "), output);
    }

    @Test
    void eachRotationPlacesTheFootprintTurnedAboutItsCentre() {
        // The footprint is 3 by 2: stone from 0 0 0 to 2 0 0 with gold behind the first stone;
        // once saved it is creative item 2.
        run("fill 0 0 0 2 0 0 minecraft:stone", "setblock 0 0 1 minecraft:gold_block", "creative", "take 0", "close",
                "click 0 0 0 up", "click 2 0 1 up", "use", "button 5", "sneak on");
        // One entry per number of quarter turns; one turn stands the row along z at x 22 with the
        // gold at 21 0 20.
        List<String> expected = List.of("20 0 20 stone,21 0 20 stone,22 0 20 stone,20 0 21 gold_block",
                "21 0 20 gold_block,22 0 20 stone,22 0 21 stone,22 0 22 stone",
                "22 0 21 gold_block,20 0 22 stone,21 0 22 stone,22 0 22 stone",
                "20 0 20 stone,20 0 21 stone,20 0 22 stone,21 0 22 gold_block");
        for (int turns = 0; turns < 4; turns++) {
            run("fill 20 0 20 22 0 22 minecraft:air", "sneak off", "creative", "take 2", "close", "click 20 -1 20 up");
            for (int turn = 0; turn < turns; turn++) {
                run("use");
            }
            String placed = run("sneak on", "use", "blocks 20 0 20 22 0 22").replace("minecraft:", "");
            // The first output line is dropped so only the listed blocks are compared.
            assertEquals(String.join("\n", expected.get(turns).split(",")) + "\n", placed.substring(placed.indexOf('\n') + 1), "turns: " + turns);
        }
    }

    @Test
    void placementClearsTheBoxAndExtraHeightOnlyWhenClearingIsOn() {
        save(2, "3");
        // The blueprint covers y 0 to 2 and the default four extra layers, y 3 to 6, are cleared,
        // so dirt remains from y 7 up.
        String cleared = run("fill 10 0 10 12 8 12 minecraft:dirt", "hold 1", "click 10 -1 10 up", "sneak on", "click 0 0 0 up",
                "blocks 10 3 10 12 8 12");
        assertTrue(cleared.contains("10 7 10 minecraft:dirt") && !cleared.contains("10 6 10 minecraft:dirt"), cleared);
        // With clearPlacementArea off, dirt just above the placed box, at y 3, survives.
        String kept = run("config clearPlacementArea false", "fill 30 0 30 32 8 32 minecraft:dirt", "sneak off", "creative", "take 2",
                "close", "click 30 -1 30 up", "sneak on", "click 0 0 0 up", "blocks 30 3 30 32 3 32");
        assertShows(kept, "[chat] Blueprint placed", "30 3 30 minecraft:dirt");
    }

    @Test
    void missingFileAndSampleAreReportedAndNothingIsUsedUp() throws Exception {
        save(2, "3");
        Files.delete(blueprints().resolve("tower/tower3.nbt"));
        // Only the file was deleted; the missing file is reported and the blueprint stays in slot
        // 1.
        assertShows(run("hold 1", "sneak on", "click 10 -1 10 up", "inventory"), "[chat] This blueprint's file is missing",
                "slot 1: Tower Blueprint x1");
        // The sample has no file, so a plain click reports it empty and it stays in slot 2.
        assertShows(run("sneak off", "hold 2", "creative", "take 1", "close", "click 10 -1 10 up", "inventory"),
                "[actionbar] This blueprint is empty: save one with the Blueprint Tool", "slot 2: House Blueprint x1");
    }
}
