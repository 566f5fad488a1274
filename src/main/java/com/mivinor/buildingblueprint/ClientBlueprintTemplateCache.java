/*
 * Loads a blueprint's saved structure file from the client config folder and turns it into a
 * capped list of visible blocks for the preview renderer. getPreviewBlocks maps the id to a path,
 * reuses a cached list while the file's modification time is unchanged, and otherwise reads the
 * compressed NBT. Non-air blocks are collected, any with all six neighbours filled are dropped,
 * and the rest are thinned to at most 8192 and paired with their decoded block states. Any failure
 * returns an empty list and leaves the cache unchanged. Entries are keyed by id and this class
 * never removes them.
 */
package com.mivinor.buildingblueprint;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.fml.loading.FMLPaths;

@OnlyIn(Dist.CLIENT)
public final class ClientBlueprintTemplateCache {
    private static final String BLUEPRINTS_DIR = "blueprints";
    private static final String TEMPLATE_TAG = "Template";
    /**
     * This is the upper bound on the blocks returned per blueprint and therefore on the blocks the
     * renderer draws each frame.
     */
    private static final int MAX_PREVIEW_BLOCKS = 8192;
    /**
     * Keyed by blueprint id. The stored modification time is what decides whether an entry is
     * still valid.
     */
    private static final Map<String, CachedPreview> CACHE = new HashMap<>();

    private ClientBlueprintTemplateCache() {
    }

    public static List<PreviewBlock> getPreviewBlocks(String blueprintId) {
        if (blueprintId.isEmpty()) {
            return List.of();
        }

        Path file = blueprintFile(blueprintId);
        try {
            if (!Files.exists(file)) {
                return List.of();
            }

            long modified = Files.getLastModifiedTime(file).toMillis();
            CachedPreview cached = CACHE.get(blueprintId);
            // A file rewritten with a different modification time is read again and replaces the
            // old entry.
            if (cached != null && cached.modified == modified) {
                return cached.blocks;
            }

            List<PreviewBlock> blocks = readPreviewBlocks(file);
            CACHE.put(blueprintId, new CachedPreview(modified, blocks));
            return blocks;
        } catch (Exception ignored) {
            return List.of();
        }
    }

    private static List<PreviewBlock> readPreviewBlocks(Path file) throws Exception {
        // A level is needed for the block registry lookup below. Without one the read fails, so
        // nothing is cached and the next request reads the file again.
        if (Minecraft.getInstance().level == null) {
            throw new IllegalStateException("No level loaded");
        }

        CompoundTag root = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap());
        // Accepts a structure stored either under a Template compound or directly at the root.
        CompoundTag template = root.contains(TEMPLATE_TAG) ? root.getCompound(TEMPLATE_TAG) : root;
        ListTag palette = template.getList("palette", Tag.TAG_COMPOUND);
        ListTag blocks = template.getList("blocks", Tag.TAG_COMPOUND);

        List<BlockPos> allBlocks = new ArrayList<>();
        Set<BlockPos> filled = new HashSet<>();

        for (int i = 0; i < blocks.size(); i++) {
            CompoundTag block = blocks.getCompound(i);
            int stateIndex = block.getInt("state");
            // Air-like entries, including entries whose palette index is out of range, are left
            // out of both the list and the neighbour set, so blocks next to them count as exposed.
            if (isAirLike(palette, stateIndex)) {
                continue;
            }

            ListTag posTag = block.getList("pos", Tag.TAG_INT);
            BlockPos pos = new BlockPos(posTag.getInt(0), posTag.getInt(1), posTag.getInt(2));
            allBlocks.add(pos);
            filled.add(pos);
        }

        List<BlockPos> surfaceBlocks = new ArrayList<>();
        for (BlockPos pos : allBlocks) {
            // Only blocks with at least one open side are kept. In a solid 3x3x3 cube the centre
            // block has six filled neighbours and is dropped, so 26 remain.
            if (exposedSides(pos, filled) > 0) {
                surfaceBlocks.add(pos);
            }
        }

        // Sampling runs after the surface filter, so the cap applies only to visible blocks.
        List<BlockPos> sampled = sample(surfaceBlocks);
        List<PreviewBlock> result = new ArrayList<>(sampled.size());
        HolderGetter<Block> blockLookup = Minecraft.getInstance().level.registryAccess().lookupOrThrow(Registries.BLOCK);
        Map<BlockPos, BlockState> states = new HashMap<>();
        // The second pass decodes states for every non-air position. If a position appears twice,
        // the later entry's state replaces the earlier one.
        for (int i = 0; i < blocks.size(); i++) {
            CompoundTag block = blocks.getCompound(i);
            int stateIndex = block.getInt("state");
            if (isAirLike(palette, stateIndex)) {
                continue;
            }
            ListTag posTag = block.getList("pos", Tag.TAG_INT);
            BlockPos pos = new BlockPos(posTag.getInt(0), posTag.getInt(1), posTag.getInt(2));
            states.put(pos, NbtUtils.readBlockState(blockLookup, palette.getCompound(stateIndex)));
        }

        for (BlockPos pos : sampled) {
            BlockState state = states.get(pos);
            if (state != null) {
                result.add(new PreviewBlock(pos, state));
            }
        }
        // Returns an immutable list, which is safe to store in the cache and share across frames.
        return List.copyOf(result);
    }

    private static int exposedSides(BlockPos pos, Set<BlockPos> filled) {
        int exposed = 0;
        for (Direction direction : Direction.values()) {
            if (!filled.contains(pos.relative(direction))) {
                exposed++;
            }
        }
        return exposed;
    }

    private static List<BlockPos> sample(List<BlockPos> blocks) {
        if (blocks.size() <= MAX_PREVIEW_BLOCKS) {
            return List.copyOf(blocks);
        }

        List<BlockPos> sampled = new ArrayList<>(MAX_PREVIEW_BLOCKS);
        // Takes every stride-th block in list order: 20000 surface blocks give stride 3, which
        // keeps indices 0, 3, ... 19998, or 6667 blocks. The size check also stops the loop at the
        // cap.
        int stride = Math.max(1, (int) Math.ceil(blocks.size() / (double) MAX_PREVIEW_BLOCKS));
        for (int i = 0; i < blocks.size() && sampled.size() < MAX_PREVIEW_BLOCKS; i += stride) {
            sampled.add(blocks.get(i));
        }
        return List.copyOf(sampled);
    }

    private static boolean isAirLike(ListTag palette, int stateIndex) {
        // An index outside the palette counts as air, which keeps palette.getCompound from being
        // given a bad index later.
        if (stateIndex < 0 || stateIndex >= palette.size()) {
            return true;
        }

        String name = palette.getCompound(stateIndex).getString("Name");
        return "minecraft:air".equals(name)
                || "minecraft:cave_air".equals(name)
                || "minecraft:void_air".equals(name)
                || "minecraft:structure_void".equals(name);
    }

    /**
     * Maps an id to a file under config/building_blueprint/blueprints. Backslashes act as
     * separators, a trailing .nbt is dropped, and a segment of dots only, trailing spaces and the
     * characters that no file name may hold (control characters and <>:"|?*) become underscores,
     * so no segment can be "." or "..". "houses\My House.nbt" maps to houses/My House.nbt, and an
     * id with no usable part maps to blueprint.nbt.
     */
    private static Path blueprintFile(String blueprintId) {
        String normalized = blueprintId.replace('\\', '/');
        String[] rawParts = normalized.split("/+");
        Path path = FMLPaths.CONFIGDIR.get().resolve("building_blueprint").resolve(BLUEPRINTS_DIR);
        String lastPart = "";
        for (String rawPart : rawParts) {
            if (rawPart.isBlank()) {
                continue;
            }
            lastPart = rawPart.replaceAll("\\.nbt$", "").replaceAll("[\\x00-\\x1F<>:\"|?*]|^\\.+$| +$", "_");
            if (!lastPart.isBlank()) {
                path = path.resolve(lastPart);
            }
        }
        if (lastPart.isBlank()) {
            path = path.resolve("blueprint");
        }
        return path.resolveSibling(path.getFileName() + ".nbt");
    }

    /**
     * pos is in template-local coordinates, before the preview's rotation and origin are applied.
     */
    public record PreviewBlock(BlockPos pos, BlockState state) {
    }

    private record CachedPreview(long modified, List<PreviewBlock> blocks) {
    }
}
