/*
 * Checks the path from the Blueprint Tool to a saved file: the two corners kept in the tool's
 * data, the drawn box, the save screen with its style, entity and level controls, and the server's
 * save, which writes the file, hands over the blueprint and clears the corners. It also covers
 * replacing files of the same style and level, the block limit, where the server looks for the
 * tool, dropping the blueprint when the inventory is full, and when entities are kept.
 */
package com.mivinor.buildingblueprint;

import java.nio.file.Files;
import java.nio.file.Path;

import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class SelectAndSaveTest extends GameTestBase {

    @Test
    void toolRecordsTwoCornersDrawsTheBoxAndGridAndOpensTheSaveScreen() {
        // Corners 0 0 0 and 2 2 2 are inclusive, so the drawn box ends one past them at 3 3 3.
        assertShows(select() + run("inventory", "frame", "use", "screen"),
                "[actionbar] First corner set at 0, 0, 0", "[actionbar] Second corner set at 2, 2, 2",
                "slot 0: Blueprint Tool x1 {Pos1:{X:0,Y:0,Z:0},Pos2:{X:2,Y:2,Z:2}}", "box: 0 0 0 -> 3 3 3\nlines: 36\n", "screen: Save Blueprint");
    }

    @Test
    void toolWithOneCornerAsksForTwoAndAClickAfterBothStartsANewSelection() {
        // With only Pos1 set, use gives the warning and opens no screen.
        assertShows(run("creative", "take 0", "close", "click 0 0 0 up", "use", "screen"),
                "[actionbar] Click two corners with the Blueprint Tool first", "screen: none");
        // The click at 1 1 1 sets Pos2; with both set, 4 4 4 starts over, so Pos2 is removed and
        // only Pos1 remains.
        assertShows(run("click 1 1 1 up", "click 4 4 4 up", "inventory"), "slot 0: Blueprint Tool x1 {Pos1:{X:4,Y:4,Z:4}}\n");
    }

    @Test
    void saveScreenShowsStyleIconsTooltipAndEntityToggleAndCancelSavesNothing() {
        select();
        // Button 4 turns the entity toggle on; it stays off unless pressed.
        String screen = run("use", "button 4", "button 1", "screen");
        assertShows(screen, "texture: building_blueprint:textures/item/blueprint_house.png\n", "blueprint_farm.png\n",
                "tooltip: Bridge", "button 4: Entities: On", "editbox: 1", "button 5: Save", "button 6: Cancel");
        // No file of the chosen style and level exists, so the overwrite warning is absent.
        assertFalse(screen.contains("Replaces"));
        assertShows(run("button 6", "screen"), "screen: none");
        // Cancel closes the screen without writing.
        assertFalse(Files.exists(blueprints().resolve("bridge/bridge1.nbt")));
    }

    @Test
    void levelBoxKeepsTwoDigitsSavesZeroOrEmptyAsOneAndWarnsBeforeOverwriting() {
        select();
        // The box keeps the first two digits of 123 and drops the letter of 4x.
        assertShows(run("use", "type 123", "screen", "type 4x", "screen"), "editbox: 12\n", "editbox: 4\n");
        // Level 0 is saved as 1; with no style button pressed, the file goes to the house folder.
        run("type 0", "button 5");
        // An empty box also saves as 1, so the warning shows for the existing house1.
        assertShows(select() + run("use", "type", "screen", "button 5"),
                "editbox: \n", "text: Replaces the saved blueprint of this style and level", "[chat] Saved");
        // Both saves wrote the same name, so the house folder holds one file.
        assertEquals(1, blueprints().resolve("house").toFile().list().length);
        assertShows(run("key B", "screen"), "text: Level 1 - 3x3x3");
    }

    @Test
    void saveWritesTheFileGivesTheBlueprintAndClearsTheCorners() throws Exception {
        Path file = blueprints().resolve("tower/tower12.nbt");
        // The structure void at 0 2 0 is the one block left out: 27 positions minus one gives the
        // 26 template entries, air included.
        String output = run("setblock 0 2 0 minecraft:structure_void") + save(2, "12") + run("inventory");
        // After the save the tool's data is empty, so a new selection needs two clicks.
        assertShows(output, "[chat] Saved a 3x3x3 blueprint to " + file, "slot 0: Blueprint Tool x1 {}\n",
                "slot 1: Tower Blueprint x1 {BlueprintId:\"tower/tower12\",Rotation:0,Size:{X:3,Y:3,Z:3},StyleId:\"tower\",LevelNumber:12}");
        CompoundBinaryTag root = read(file);
        assertEquals("tower/tower12", root.getString("BlueprintId"));
        assertEquals("tower", root.getString("StyleId"));
        assertEquals(12, root.getInt("LevelNumber"));
        assertEquals(3, root.getCompound("Size").getInt("Y"));
        // The entity toggle was never pressed, so SavedEntities is 0.
        assertEquals(0, root.getByte("SavedEntities"));
        assertEquals(26, root.getCompound("Template").getList("blocks").size());
    }

    @Test
    void saveReplacesOtherFilesOfTheSameStyleAndLevel() throws Exception {
        writeStructure(blueprints().resolve("house/cottage3.nbt"), 1, "minecraft:stone");
        writeStructure(blueprints().resolve("house/cottage4.nbt"), 1, "minecraft:stone");
        // Saving house level 3 removes cottage3, the other file of that level, and keeps cottage4
        // beside the new house3.
        save(0, "3");
        assertFalse(Files.exists(blueprints().resolve("house/cottage3.nbt")));
        assertEquals(2, blueprints().resolve("house").toFile().list().length);
    }

    @Test
    void selectionOverMaxBlocksIsRefusedAndKeepsItsCorners() {
        run("config maxBlocks 26");
        // The 3x3x3 box is 27 blocks, one over the limit of 26; the refusal leaves both corners in
        // the tool.
        assertShows(save(0, "1") + run("inventory"), "[chat] Selection of 27 blocks is over the limit of 26 (0, 0, 0 to 2, 2, 2)",
                "slot 0: Blueprint Tool x1 {Pos1:{X:0,Y:0,Z:0},Pos2:{X:2,Y:2,Z:2}}\n");
        assertFalse(Files.exists(blueprints().resolve("house/house1.nbt")));
        // With the corners kept, use reopens the screen without new clicks, and 27 is now within
        // the limit.
        assertShows(run("config maxBlocks 27", "use", "button 5"), "[chat] Saved a 3x3x3");
    }

    @Test
    void serverFindsTheToolInTheOffHandThenTheInventoryElseAsksForCorners() {
        // The save screen is already open when the tool moves to the off hand, and the server
        // still finds it when Save is pressed.
        assertShows(select() + run("use", "swap", "button 5"), "[chat] Saved");
        // Holding slot 4 leaves the tool in slot 0 of the inventory, where it is still found.
        assertShows(select() + run("use", "hold 4", "button 5"), "[chat] Saved");
        // The click on 5 5 5 restarts the selection, leaving one corner, so the save is refused.
        assertShows(select() + run("use", "click 5 5 5 up", "button 5"), "[chat] Click two corners with the Blueprint Tool first");
    }

    @Test
    void blueprintIsDroppedWhenTheInventoryIsFull() {
        select();
        Inventory inventory = Minecraft.getInstance().serverPlayer.getInventory();
        // Slot 0 already holds the tool, so every slot below OFF_HAND is taken.
        for (int slot = 1; slot < Inventory.OFF_HAND; slot++) {
            inventory.setItem(slot, new ItemStack(BuildingBlueprintMod.BLUEPRINT_TOOL.get()));
        }
        // With no room, the blueprint is dropped as an item entity.
        assertShows(run("use", "button 5", "entities"), "[chat] Saved",
                "minecraft:item 0.5 0.0 0.5 House Blueprint {BlueprintId:\"house/house1\"", "StyleId:\"house\",LevelNumber:1}");
    }

    @Test
    void entitiesAreSavedAndPlacedOnlyWithTheToggleAndCopyEntitiesOn() throws Exception {
        // The pig at 1.5 0 1.5 stands inside the selected box.
        run("summon minecraft:pig 1.5 0 1.5");
        select();
        run("use", "button 5");
        assertEquals(0, read(blueprints().resolve("house/house1.nbt")).getCompound("Template").getList("entities").size());
        run("config copyEntities false");
        select();
        run("use", "button 4", "button 5");
        // With copyEntities off, pressing the toggle still saves no entity.
        assertEquals(0, read(blueprints().resolve("house/house1.nbt")).getCompound("Template").getList("entities").size());
        run("config copyEntities true");
        select();
        run("use", "button 4", "button 5", "config copyEntities false", "hold 1", "sneak on", "click 10 -1 10 up");
        assertEquals(1, read(blueprints().resolve("house/house1.nbt")).getCompound("Template").getList("entities").size());
        // The sneak-click placement with copyEntities off added no pig, so only the original
        // remains.
        assertEquals("minecraft:pig 1.5 0.0 1.5\n", run("entities"));
        // Placed from creative item 2 at origin 20 0 20 with copyEntities on, the pig's offset of
        // 1.5 puts it at 21.5 0.0 21.5.
        assertShows(run("config copyEntities true", "creative", "take 2", "close", "click 20 -1 20 up", "entities"),
                "minecraft:pig 21.5 0.0 21.5");
    }
}
