package com.mivinor.buildingblueprint;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.IntBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Each test plays a new game in its own folder. The mod itself is loaded once per JVM, as its
 * registers are static.
 */
abstract class GameTestBase {
    @TempDir
    Path gameDir;

    @BeforeEach
    void startGame() throws Exception {
        Main.start(gameDir);
    }

    static String run(String... commands) {
        return Main.run(commands);
    }

    Path blueprints() {
        return gameDir.resolve("config/building_blueprint/blueprints");
    }

    /** A 3x2x3 stone box with oak stairs facing north on top of its middle, selected with the tool in slot 0. */
    static String select() {
        return run("fill 0 0 0 2 1 2 minecraft:stone", "setblock 1 2 1 minecraft:oak_stairs[facing=north]",
                "creative", "take 0", "close", "click 0 0 0 up", "click 2 2 2 up");
    }

    /** Selects the box and saves it under the style button (0 to 3) at the level typed. */
    static String save(int styleButton, String level) {
        return select() + run("use", "button " + styleButton, "type " + level, "button 5");
    }

    /** A structure file in the game's layout, one block of each name in a row along x; a size of 0 is 0x0x0. */
    static void writeStructure(Path file, int sizeX, String... names) throws IOException {
        ListBinaryTag.Builder<BinaryTag> palette = ListBinaryTag.builder();
        ListBinaryTag.Builder<BinaryTag> blocks = ListBinaryTag.builder();
        for (int i = 0; i < names.length; i++) {
            palette.add(CompoundBinaryTag.builder().putString("Name", names[i]).build());
            blocks.add(CompoundBinaryTag.builder().put("pos", ints(i, 0, 0)).putInt("state", i).build());
        }
        Files.createDirectories(file.getParent());
        BinaryTagIO.writer().write(CompoundBinaryTag.builder().put("size", ints(sizeX, Integer.signum(sizeX), Integer.signum(sizeX))).put("palette", palette.build())
                .put("blocks", blocks.build()).putInt("DataVersion", 3955).build(), file, BinaryTagIO.Compression.GZIP);
    }

    /** Each expected piece of output is there, in any order. */
    static void assertShows(String output, String... expected) {
        for (String piece : expected) {
            assertTrue(output.contains(piece), () -> "missing \"" + piece + "\" in:\n" + output);
        }
    }

    static CompoundBinaryTag read(Path file) throws IOException {
        return BinaryTagIO.unlimitedReader().read(file, BinaryTagIO.Compression.GZIP);
    }

    private static ListBinaryTag ints(int x, int y, int z) {
        return ListBinaryTag.from(List.of(IntBinaryTag.intBinaryTag(x), IntBinaryTag.intBinaryTag(y), IntBinaryTag.intBinaryTag(z)));
    }
}
