/*
 * Saves a chosen box of world blocks as compressed NBT blueprint files under the config folder,
 * lists them for a library screen and the creative tab, deletes them, and places them back into
 * the world. Saving fills a StructureTemplate and wraps it in a root tag with id, style, level and
 * size. It then writes the file, removes older files with the same style and level, and gives the
 * player a blueprint item. Listing walks every .nbt file below the blueprints folder and reads
 * each one through savedBlueprintFile, which rejects unreadable, sizeless or all-air files and
 * falls back to folder and file names when tags are absent. Placing reads a file by id, loads the
 * chunks its rotated box touches, optionally clears that box, and places with a pivot at the
 * footprint centre.
 */
package com.mivinor.buildingblueprint;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.neoforged.fml.loading.FMLPaths;

public final class BlueprintTemplateManager {
    /**
     * Folder name below the mod's config folder that holds every blueprint file, with one
     * subfolder per style id.
     */
    private static final String BLUEPRINTS_DIR = "blueprints";
    /**
     * Root key nesting the saved template; files without it are read as a bare template.
     */
    private static final String TEMPLATE_TAG = "Template";

    private BlueprintTemplateManager() {
    }

    /**
     * The corners are inclusive and may come in any order, so (0,0,0) and (2,1,3) give size 3x2x4,
     * which is 24 blocks. Returns false with a red chat note when that count exceeds MAX_BLOCKS or
     * the write fails.
     */
    public static boolean saveSelection(ServerLevel level, ServerPlayer player, BlockPos pos1, BlockPos pos2, BlueprintStyle style, int levelNumber, boolean saveEntities) {
        BlockPos min = min(pos1, pos2);
        BlockPos max = max(pos1, pos2);
        Vec3i size = new Vec3i(max.getX() - min.getX() + 1, max.getY() - min.getY() + 1, max.getZ() - min.getZ() + 1);

        // Multiplied as long so a huge selection cannot overflow int before the limit check.
        long blockCount = (long) size.getX() * size.getY() * size.getZ();
        int maxBlocks = BuildingBlueprintConfig.MAX_BLOCKS.get();
        if (blockCount > maxBlocks) {
            tell(player, Component.translatable("message.building_blueprint.too_large", blockCount, maxBlocks, BlueprintToolItem.format(min), BlueprintToolItem.format(max)), ChatFormatting.RED);
            return false;
        }

        StructureTemplate template = new StructureTemplate();
        try {
            // Entities are copied only when both the caller and the config allow it; structure
            // void is passed as the block to ignore, so those blocks are not stored.
            template.fillFromWorld(level, min, size, saveEntities && BuildingBlueprintConfig.COPY_ENTITIES.get(), Blocks.STRUCTURE_VOID);
            String blueprintId = generatedBlueprintId(style, levelNumber);
            CompoundTag root = new CompoundTag();
            root.putString("BlueprintId", blueprintId);
            root.putString("StyleId", style.id());
            root.putInt("LevelNumber", Math.max(1, Math.min(99, levelNumber)));
            root.put("Size", BlueprintToolItem.writePos(new BlockPos(size)));
            root.put(TEMPLATE_TAG, template.save(new CompoundTag()));
            // Stores the caller's flag as passed, without the config check applied above.
            root.putBoolean("SavedEntities", saveEntities);

            Path file = blueprintFile(blueprintId);
            Files.createDirectories(file.getParent());
            NbtIo.writeCompressed(root, file);
            // Runs only after the new file is written; other files with this style and clamped
            // level are removed, and the new one is kept because its id matches.
            deleteDuplicateBlueprintFiles(style, levelNumber, blueprintId);

            ItemStack blueprint = BuildingBlueprintItem.createBlueprint(blueprintId, style, levelNumber, new BlockPos(size));
            // When the inventory has no room, the item is dropped at the player instead of being
            // lost.
            if (!player.getInventory().add(blueprint)) {
                player.drop(blueprint, false);
            }
            tell(player, Component.translatable("message.building_blueprint.saved", size.getX(), size.getY(), size.getZ(), file.toString()), ChatFormatting.GREEN);
            return true;
        } catch (IOException exception) {
            BuildingBlueprintMod.LOGGER.error("Failed to save building blueprint", exception);
            tell(player, Component.translatable("message.building_blueprint.save_failed", exception.getMessage()), ChatFormatting.RED);
            return false;
        }
    }

    /**
     * True when at least one readable, non-empty file has this style and the clamped level.
     */
    public static boolean savedBlueprintExists(BlueprintStyle style, int levelNumber) {
        return !findMatchingBlueprints(style, levelNumber).isEmpty();
    }

    /**
     * Builds a set of "style:level" keys from every readable file. An error opening the walk is
     * logged and gives an empty set.
     */
    public static Set<String> savedBlueprintKeys() {
        ensureBlueprintDirectories();
        Set<String> keys = new HashSet<>();
        try (Stream<Path> files = blueprintFiles()) {
            files
                    .map(BlueprintTemplateManager::savedBlueprintFile)
                    .flatMap(Optional::stream)
                    .forEach(file -> keys.add(libraryKey(file.style(), file.levelNumber())));
        } catch (IOException exception) {
            BuildingBlueprintMod.LOGGER.warn("Failed to list saved building blueprint keys", exception);
        }
        return keys;
    }

    /**
     * Reads every accepted file into one row keyed by blueprint id, then returns the rows in a
     * fixed order. A walk error gives an empty list.
     */
    public static List<BlueprintLibraryEntry> listSavedBlueprintsForLibrary() {
        ensureBlueprintDirectories();
        try (Stream<Path> files = blueprintFiles()) {
            Map<String, BlueprintLibraryEntry> entries = new LinkedHashMap<>();
            files
                    .sorted(Comparator.comparingLong(BlueprintTemplateManager::lastModifiedMillis).reversed())
                    .map(BlueprintTemplateManager::savedBlueprintFile)
                    .flatMap(Optional::stream)
                    .forEach(file -> entries.putIfAbsent(
                            file.blueprintId(), new BlueprintLibraryEntry(file.blueprintId(), file.style(), file.levelNumber(), file.size())
                    ));
            // Sorted by style declaration order, then level, then id, so the newest-first read
            // order does not survive into the result.
            return entries.values().stream()
                    .sorted(Comparator.comparing((BlueprintLibraryEntry entry) -> entry.style().ordinal())
                            .thenComparingInt(BlueprintLibraryEntry::levelNumber)
                            .thenComparing(BlueprintLibraryEntry::blueprintId))
                    .toList();
        } catch (IOException exception) {
            BuildingBlueprintMod.LOGGER.warn("Failed to list saved building blueprints for library screen", exception);
            return List.of();
        }
    }

    /**
     * The id goes through blueprintFile, so it resolves to the same path as placement. A missing
     * file gives false with a yellow note, and an I/O error gives false with a red one.
     */
    public static boolean deleteBlueprint(ServerPlayer player, String blueprintId) {
        Path file = blueprintFile(blueprintId);
        try {
            if (!Files.deleteIfExists(file)) {
                tell(player, Component.translatable("message.building_blueprint.delete_missing"), ChatFormatting.YELLOW);
                return false;
            }
            tell(player, Component.translatable("message.building_blueprint.deleted"), ChatFormatting.GREEN);
            return true;
        } catch (IOException exception) {
            BuildingBlueprintMod.LOGGER.error("Failed to delete building blueprint {}", blueprintId, exception);
            tell(player, Component.translatable("message.building_blueprint.delete_failed", exception.getMessage()), ChatFormatting.RED);
            return false;
        }
    }

    /**
     * Files are read newest first and keyed by the blueprint id on each stack, so putIfAbsent
     * keeps the first stack built for each id. Rejected files turn into EMPTY and are filtered out
     * before that.
     */
    public static void addSavedBlueprintsToCreativeTab(CreativeModeTab.Output output) {
        ensureBlueprintDirectories();
        try (Stream<Path> files = blueprintFiles()) {
            Map<String, ItemStack> stacks = new LinkedHashMap<>();
            files
                    .sorted(Comparator.comparingLong(BlueprintTemplateManager::lastModifiedMillis).reversed())
                    .map(BlueprintTemplateManager::stackFromBlueprintFile)
                    .filter(stack -> !stack.isEmpty())
                    .forEach(stack -> stacks.putIfAbsent(creativeKey(stack), stack));
            stacks.values().forEach(output::accept);
        } catch (IOException exception) {
            BuildingBlueprintMod.LOGGER.warn("Failed to list saved building blueprints for creative tab", exception);
        }
    }

    /**
     * An unreadable time counts as 0, so under the reversed comparators that file sorts as oldest.
     */
    private static long lastModifiedMillis(Path path) {
        try {
            return Files.getLastModifiedTime(path).toMillis();
        } catch (IOException exception) {
            return 0L;
        }
    }

    private static String creativeKey(ItemStack stack) {
        return BuildingBlueprintItem.getBlueprintId(stack);
    }

    /**
     * Clamps before joining, so a level of 150 gives the suffix ":99" and a level of 0 gives ":1".
     */
    private static String libraryKey(BlueprintStyle style, int levelNumber) {
        return style.id() + ":" + Math.max(1, Math.min(99, levelNumber));
    }

    /**
     * Parses every file, keeps those with this style and clamped level, and returns them newest
     * first. A walk error gives an empty list.
     */
    private static List<SavedBlueprintFile> findMatchingBlueprints(BlueprintStyle style, int levelNumber) {
        ensureBlueprintDirectories();
        try (Stream<Path> files = blueprintFiles()) {
            return files
                    .map(BlueprintTemplateManager::savedBlueprintFile)
                    .flatMap(Optional::stream)
                    .filter(file -> file.style() == style && file.levelNumber() == Math.max(1, Math.min(99, levelNumber)))
                    .sorted(Comparator.comparingLong(SavedBlueprintFile::modified).reversed())
                    .toList();
        } catch (IOException exception) {
            BuildingBlueprintMod.LOGGER.warn("Failed to find saved building blueprints", exception);
            return List.of();
        }
    }

    /**
     * Any exception while reading or parsing rejects the file. StyleId falls back to the first
     * folder name, LevelNumber to the trailing digits of the file name, and Size to the template's
     * own size list. A file is rejected when the size is zero or no block in it is solid.
     */
    private static Optional<SavedBlueprintFile> savedBlueprintFile(Path file) {
        try {
            CompoundTag root = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap());
            String blueprintId = blueprintIdFromFile(file);
            if (blueprintId.isEmpty()) {
                return Optional.empty();
            }
            BlueprintStyle style = styleFromFile(file, root);
            int levelNumber = root.contains("LevelNumber") ? root.getInt("LevelNumber") : levelNumberFromFile(file);
            // A root without the Template key is read as the template itself, so a plain structure
            // NBT placed in the folder is accepted.
            CompoundTag template = root.contains(TEMPLATE_TAG) ? root.getCompound(TEMPLATE_TAG) : root;
            BlockPos size = root.contains("Size") ? BlueprintToolItem.readPos(root.getCompound("Size")) : readTemplateSize(template);
            if (size.equals(BlockPos.ZERO) || !hasNonAirBlock(template)) {
                return Optional.empty();
            }
            return Optional.of(new SavedBlueprintFile(file, blueprintId, style, Math.max(1, Math.min(99, levelNumber)), size, lastModifiedMillis(file)));
        } catch (Exception exception) {
            return Optional.empty();
        }
    }

    /**
     * Compares by id rather than by path, so only the file just written survives among matches for
     * this style and level.
     */
    private static void deleteDuplicateBlueprintFiles(BlueprintStyle style, int levelNumber, String keepBlueprintId) {
        for (SavedBlueprintFile duplicate : findMatchingBlueprints(style, levelNumber)) {
            if (!duplicate.blueprintId().equals(keepBlueprintId)) {
                try {
                    Files.deleteIfExists(duplicate.path());
                } catch (IOException exception) {
                    BuildingBlueprintMod.LOGGER.warn("Failed to delete duplicate building blueprint {}", duplicate.path(), exception);
                }
            }
        }
    }

    public static boolean placeBlueprint(ServerLevel level, ServerPlayer player, String blueprintId, BlockPos origin, Rotation rotation) {
        Path file = blueprintFile(blueprintId);
        // A missing file is reported before any reading, so no chunks are loaded for it.
        if (!Files.exists(file)) {
            tell(player, Component.translatable("message.building_blueprint.missing_file"), ChatFormatting.RED);
            return false;
        }
        try {
            CompoundTag root = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap());
            StructureTemplate template = new StructureTemplate();
            // Uses the same bare-template fallback as savedBlueprintFile.
            template.load(level.registryAccess().lookupOrThrow(Registries.BLOCK), root.contains(TEMPLATE_TAG) ? root.getCompound(TEMPLATE_TAG) : root);
            // Turning around the footprint centre makes a rotated build stay over roughly the same
            // ground instead of swinging around its corner.
            BlockPos rotationPivot = rotationPivot(template.getSize());
            StructurePlaceSettings settings = new StructurePlaceSettings()
                    .setRotation(rotation)
                    .setRotationPivot(rotationPivot)
                    .setIgnoreEntities(!BuildingBlueprintConfig.COPY_ENTITIES.get())
                    .setFinalizeEntities(false);
            // The box is computed with the rotation applied, so chunk loading and clearing cover
            // the rotated footprint.
            BoundingBox box = template.getBoundingBox(settings, origin);
            // Chunks are loaded before clearing and placing, so every position in the box is in a
            // loaded chunk when it is written.
            loadChunks(level, box);
            // Clearing runs before placement, so old blocks in the box do not stay where the
            // template has air or structure void.
            if (BuildingBlueprintConfig.CLEAR_PLACEMENT_AREA.get()) {
                clearArea(level, box);
            }
            // UPDATE_CLIENTS sends block changes to clients without neighbour updates, so blocks are
            // not updated halfway through placement.
            template.placeInWorld(level, origin, origin, settings, RandomSource.create(), Block.UPDATE_CLIENTS);
            tell(player, Component.translatable("message.building_blueprint.placed", BlueprintToolItem.format(origin)), ChatFormatting.GREEN);
            return true;
        } catch (Exception exception) {
            BuildingBlueprintMod.LOGGER.error("Failed to place building blueprint {}", blueprintId, exception);
            tell(player, Component.translatable("message.building_blueprint.place_failed", exception.getMessage()), ChatFormatting.RED);
            return false;
        }
    }

    /**
     * Block to chunk coordinates step by 16, so a box from x 15 to x 16 loads chunk columns 0 and
     * 1. The loops are inclusive and y plays no part.
     */
    private static void loadChunks(ServerLevel level, BoundingBox box) {
        ChunkPos min = new ChunkPos(new BlockPos(box.minX(), box.minY(), box.minZ()));
        ChunkPos max = new ChunkPos(new BlockPos(box.maxX(), box.maxY(), box.maxZ()));
        for (int x = min.x; x <= max.x; x++) {
            for (int z = min.z; z <= max.z; z++) {
                level.getChunk(x, z);
            }
        }
    }

    /**
     * Sets air from the box bottom up to its top plus the configured extra height, so a top of 70
     * with extra 4 clears through y 74. It uses the same client-only update flag as placement.
     */
    private static void clearArea(ServerLevel level, BoundingBox box) {
        int extraHeight = BuildingBlueprintConfig.EXTRA_CLEAR_HEIGHT.get();
        BlockPos min = new BlockPos(box.minX(), box.minY(), box.minZ());
        BlockPos max = new BlockPos(box.maxX(), box.maxY() + extraHeight, box.maxZ());
        BlockPos.betweenClosed(min, max).forEach(pos -> level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS));
    }

    // In each path segment, a name of dots only, trailing spaces and the characters that no file name
    // may hold become '_', so the id cannot leave the blueprints directory and still names files
    // dropped in by hand.
    private static Path blueprintFile(String blueprintId) {
        // Backslashes count as separators, so ids written with either slash split the same way.
        String normalized = blueprintId.replace('\\', '/');
        // "/+" merges repeated slashes, and a leading slash yields an empty first part, which the
        // blank check skips.
        String[] rawParts = normalized.split("/+");
        Path path = blueprintsDirectory();
        String lastPart = "";
        for (String rawPart : rawParts) {
            if (!rawPart.isBlank()) {
                // ".nbt" is stripped from each segment before sanitizing. For example,
                // "a\..\b.nbt" becomes a/_/b, because a segment of dots only becomes '_'.
                lastPart = rawPart.replaceAll("\\.nbt$", "").replaceAll("[\\x00-\\x1F<>:\"|?*]|^\\.+$| +$", "_");
                if (!lastPart.isBlank()) {
                    path = path.resolve(lastPart);
                }
            }
        }
        // An empty id, or one whose last segment is only ".nbt", ends in a file named "blueprint",
        // so "" maps to blueprints/blueprint.nbt.
        if (lastPart.isBlank()) {
            path = path.resolve("blueprint");
        }
        // The extension is added to the last segment, so "style/style3" maps to
        // blueprints/style/style3.nbt.
        return path.resolveSibling(path.getFileName() + ".nbt");
    }

    private static Path blueprintsDirectory() {
        return FMLPaths.CONFIGDIR.get().resolve("building_blueprint").resolve(BLUEPRINTS_DIR);
    }

    /**
     * Creates the root folder and one subfolder per style id. Failures are only logged, and
     * listing then sees an empty stream if the root is missing.
     */
    public static void ensureBlueprintDirectories() {
        try {
            Files.createDirectories(blueprintsDirectory());
            for (BlueprintStyle style : BlueprintStyle.values()) {
                Files.createDirectories(blueprintsDirectory().resolve(style.id()));
            }
        } catch (IOException exception) {
            BuildingBlueprintMod.LOGGER.warn("Failed to create building blueprint import directories", exception);
        }
    }

    /**
     * Files.walk is recursive, so files at any depth count. The stream holds open directory
     * handles, which is why every caller closes it with try-with-resources.
     */
    private static Stream<Path> blueprintFiles() throws IOException {
        Path root = blueprintsDirectory();
        if (!Files.isDirectory(root)) {
            return Stream.empty();
        }
        return Files.walk(root)
                .filter(Files::isRegularFile)
                .filter(path -> path.getFileName().toString().endsWith(".nbt"));
    }

    private static ItemStack stackFromBlueprintFile(Path file) {
        return savedBlueprintFile(file)
                .map(entry -> BuildingBlueprintItem.createBlueprint(entry.blueprintId(), entry.style(), entry.levelNumber(), entry.size()))
                .orElse(ItemStack.EMPTY);
    }

    /**
     * The id is the path relative to the blueprints folder, with forward slashes and without
     * ".nbt". For example, blueprints/style/style3.nbt gives "style/style3", which blueprintFile
     * maps back to the same file when no segment needs sanitizing.
     */
    private static String blueprintIdFromFile(Path file) {
        Path relative = blueprintsDirectory().relativize(file);
        String id = relative.toString().replace('\\', '/');
        return id.endsWith(".nbt") ? id.substring(0, id.length() - ".nbt".length()) : id;
    }

    /**
     * The StyleId tag wins. Without it, the first folder of the relative path is used, and a file
     * sitting directly in the root has no folder to fall back to.
     */
    private static BlueprintStyle styleFromFile(Path file, CompoundTag root) {
        String styleId = root.getString("StyleId");
        if (styleId.isEmpty()) {
            Path relative = blueprintsDirectory().relativize(file);
            if (relative.getNameCount() > 1) {
                styleId = relative.getName(0).toString();
            }
        }
        return BlueprintStyle.byId(styleId);
    }

    // Takes the trailing digits of the file name as the level, defaulting to 1.
    private static int levelNumberFromFile(Path file) {
        String filename = file.getFileName().toString().replaceAll("\\.nbt$", "");
        // The lazy prefix lets the group capture the whole trailing digit run, so "castle12" gives
        // "12". A name with no trailing digits is left unchanged, which the check below detects.
        String level = filename.replaceAll("^.*?(\\d+)$", "$1");
        // An all-digit name such as "7" is also left unchanged, so it is let through to be parsed.
        if (level.equals(filename) && !filename.matches("\\d+")) {
            return 1;
        }
        try {
            // A digit run too long for int, such as twelve digits, throws here and falls back to
            // 1.
            return Integer.parseInt(level);
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Level 3 gives "<style>/<style>3", placing the file in its style's subfolder.
     */
    private static String generatedBlueprintId(BlueprintStyle style, int levelNumber) {
        int safeLevel = Math.max(1, Math.min(99, levelNumber));
        return style.id() + "/" + style.id() + safeLevel;
    }

    private static BlockPos readTemplateSize(CompoundTag template) {
        // A missing or short int list gives ZERO, which makes the file be skipped.
        ListTag size = template.getList("size", Tag.TAG_INT);
        if (size.size() >= 3) {
            return new BlockPos(size.getInt(0), size.getInt(1), size.getInt(2));
        }
        return BlockPos.ZERO;
    }

    private static boolean hasNonAirBlock(CompoundTag template) {
        // A template whose blocks all point to air-like palette entries counts as empty.
        ListTag palette = template.getList("palette", Tag.TAG_COMPOUND);
        ListTag blocks = template.getList("blocks", Tag.TAG_COMPOUND);
        // Stops at the first solid block; an empty or missing blocks list gives false.
        for (int i = 0; i < blocks.size(); i++) {
            int stateIndex = blocks.getCompound(i).getInt("state");
            if (!isAirLike(palette, stateIndex)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isAirLike(ListTag palette, int stateIndex) {
        // An index outside the palette counts as air, so a broken reference cannot make a file
        // look non-empty.
        if (stateIndex < 0 || stateIndex >= palette.size()) {
            return true;
        }
        String name = palette.getCompound(stateIndex).getString("Name");
        return "minecraft:air".equals(name) || "minecraft:cave_air".equals(name) || "minecraft:void_air".equals(name) || "minecraft:structure_void".equals(name);
    }

    private static BlockPos rotationPivot(Vec3i size) {
        // Integer division rounds down, so a 5x3x8 size gives pivot (2,0,4).
        return new BlockPos(size.getX() / 2, 0, size.getZ() / 2);
    }

    /**
     * Works per axis, so the result can mix the inputs: (5,1,0) and (2,4,3) give (2,1,0), and max
     * gives (5,4,3).
     */
    private static BlockPos min(BlockPos a, BlockPos b) {
        return new BlockPos(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()));
    }

    private static BlockPos max(BlockPos a, BlockPos b) {
        return new BlockPos(Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ()));
    }

    private static void tell(ServerPlayer player, Component message, ChatFormatting color) {
        // Styles a copy, and false sends the text to chat rather than the action bar.
        player.displayClientMessage(message.copy().withStyle(color), false);
    }

    /**
     * One row per saved file for the library screen; the size comes from the Size tag or the
     * template.
     */
    public record BlueprintLibraryEntry(String blueprintId, BlueprintStyle style, int levelNumber, BlockPos size) {
    }

    /**
     * modified holds the file time used to order matches newest first.
     */
    private record SavedBlueprintFile(Path path, String blueprintId, BlueprintStyle style, int levelNumber, BlockPos size, long modified) {
    }
}
