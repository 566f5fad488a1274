// Stand-in for Minecraft 1.21.1 (not the game's code): captures a box of blocks and entities, saves and loads the game's structure layout, and places it rotated.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.nbt.DoubleBinaryTag;
import net.kyori.adventure.nbt.IntBinaryTag;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.Vec3;

/**
 * Blocks keep only their state and entities only their type id, while the game's template also
 * keeps block entity and entity data.
 */
public class StructureTemplate {
    private static final int DATA_VERSION = 3955;
    private final List<BlockInfo> blocks = new ArrayList<>();
    private final List<EntityInfo> entities = new ArrayList<>();
    private Vec3i size = BlockPos.ZERO;

    /** Every position of the box but the ignored block, air included; the entities inside when asked. */
    public void fillFromWorld(Level level, BlockPos origin, Vec3i size, boolean withEntities, Block toIgnore) {
        // Unlike here, the game captures nothing when a side of size is below one, and it leaves
        // players out of the entities.
        this.size = size;
        blocks.clear();
        entities.clear();
        for (BlockPos pos : BlockPos.betweenClosed(origin, origin.offset(size).offset(-1, -1, -1))) {
            BlockState state = level.getBlockState(pos);
            if (state.getBlock() != toIgnore) {
                blocks.add(new BlockInfo(pos.offset(-origin.getX(), -origin.getY(), -origin.getZ()), state));
            }
        }
        for (Entity entity : withEntities ? level.entities : List.<Entity>of()) {
            Vec3 local = new Vec3(entity.position().x - origin.getX(), entity.position().y - origin.getY(), entity.position().z - origin.getZ());
            if (local.x >= 0 && local.y >= 0 && local.z >= 0 && local.x < size.getX() && local.y < size.getY() && local.z < size.getZ()) {
                entities.add(new EntityInfo(local, entity.getType()));
            }
        }
    }

    public Vec3i getSize() {
        return size;
    }

    public CompoundTag save(CompoundTag tag) {
        List<BlockState> palette = new ArrayList<>();
        ListTag blockList = new ListTag();
        for (BlockInfo info : blocks) {
            if (!palette.contains(info.state())) {
                palette.add(info.state());
            }
            CompoundTag block = new CompoundTag();
            block.put("pos", ints(info.pos()));
            block.putInt("state", palette.indexOf(info.state()));
            blockList.add(block);
        }
        ListTag paletteList = new ListTag();
        palette.forEach(state -> paletteList.add(NbtUtils.writeBlockState(state)));
        ListTag entityList = new ListTag();
        for (EntityInfo info : entities) {
            CompoundTag entity = new CompoundTag();
            entity.put("pos", new ListTag().add(DoubleBinaryTag.doubleBinaryTag(info.pos().x))
                    .add(DoubleBinaryTag.doubleBinaryTag(info.pos().y)).add(DoubleBinaryTag.doubleBinaryTag(info.pos().z)));
            entity.put("blockPos", ints(new Vec3i((int) Math.floor(info.pos().x), (int) Math.floor(info.pos().y), (int) Math.floor(info.pos().z))));
            CompoundTag data = new CompoundTag();
            data.putString("id", info.type());
            entity.put("nbt", data);
            entityList.add(entity);
        }
        tag.put("size", ints(size));
        tag.put("palette", paletteList);
        tag.put("blocks", blockList);
        tag.put("entities", entityList);
        tag.putInt("DataVersion", DATA_VERSION);
        return tag;
    }

    public void load(HolderGetter<Block> blockLookup, CompoundTag tag) {
        // Only the single palette list is read, while the game also reads a palettes list.
        ListTag sizeList = tag.getList("size", Tag.TAG_INT);
        size = new Vec3i(sizeList.getInt(0), sizeList.getInt(1), sizeList.getInt(2));
        ListTag paletteList = tag.getList("palette", Tag.TAG_COMPOUND);
        ListTag blockList = tag.getList("blocks", Tag.TAG_COMPOUND);
        blocks.clear();
        for (int i = 0; i < blockList.size(); i++) {
            CompoundTag block = blockList.getCompound(i);
            ListTag pos = block.getList("pos", Tag.TAG_INT);
            blocks.add(new BlockInfo(new BlockPos(pos.getInt(0), pos.getInt(1), pos.getInt(2)),
                    NbtUtils.readBlockState(blockLookup, paletteList.getCompound(block.getInt("state")))));
        }
        ListTag entityList = tag.getList("entities", Tag.TAG_COMPOUND);
        entities.clear();
        for (int i = 0; i < entityList.size(); i++) {
            ListTag pos = entityList.getCompound(i).getList("pos", Tag.TAG_DOUBLE);
            entities.add(new EntityInfo(new Vec3(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2)),
                    entityList.getCompound(i).getCompound("nbt").getString("id")));
        }
    }

    public BoundingBox getBoundingBox(StructurePlaceSettings settings, BlockPos origin) {
        BlockPos a = transform(BlockPos.ZERO, settings.mirror(), settings.rotation, settings.rotationPivot).offset(origin);
        BlockPos b = transform(new BlockPos(size).offset(-1, -1, -1), settings.mirror(), settings.rotation, settings.rotationPivot).offset(origin);
        return new BoundingBox(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()),
                Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ()));
    }

    public boolean placeInWorld(Level level, BlockPos origin, BlockPos pos, StructurePlaceSettings settings, RandomSource random, int flags) {
        // Random and pos go unused and the result is always true, while the game runs processors
        // with them and returns false when nothing is to be placed.
        for (BlockInfo info : blocks) {
            BlockPos target = transform(info.pos(), settings.mirror(), settings.rotation, settings.rotationPivot).offset(origin);
            level.setBlock(target, info.state().rotate(settings.rotation), flags);
        }
        for (EntityInfo info : settings.ignoreEntities ? List.<EntityInfo>of() : entities) {
            // A point turns about the pivot block's centre, as the block cells around it do.
            double x = info.pos().x - settings.rotationPivot.getX() - 0.5;
            double z = info.pos().z - settings.rotationPivot.getZ() - 0.5;
            double[] turned = switch (settings.rotation) {
                case CLOCKWISE_90 -> new double[]{-z, x};
                case CLOCKWISE_180 -> new double[]{-x, -z};
                case COUNTERCLOCKWISE_90 -> new double[]{z, -x};
                case NONE -> new double[]{x, z};
            };
            // The entity is spawned from its type alone with its facing unturned, while the game
            // loads the saved entity data and turns its facing too.
            level.addFreshEntity(new Entity(info.type(), level, new Vec3(origin.getX() + settings.rotationPivot.getX() + 0.5 + turned[0],
                    origin.getY() + info.pos().y, origin.getZ() + settings.rotationPivot.getZ() + 0.5 + turned[1])));
        }
        return true;
    }

    public static BlockPos transform(BlockPos pos, Mirror mirror, Rotation rotation, BlockPos pivot) {
        int x = pos.getX() - pivot.getX();
        int z = pos.getZ() - pivot.getZ();
        return switch (rotation) {
            case CLOCKWISE_90 -> new BlockPos(pivot.getX() - z, pos.getY(), pivot.getZ() + x);
            case CLOCKWISE_180 -> new BlockPos(pivot.getX() - x, pos.getY(), pivot.getZ() - z);
            case COUNTERCLOCKWISE_90 -> new BlockPos(pivot.getX() + z, pos.getY(), pivot.getZ() - x);
            case NONE -> pos;
        };
    }

    private static ListTag ints(Vec3i vector) {
        return new ListTag().add(IntBinaryTag.intBinaryTag(vector.getX())).add(IntBinaryTag.intBinaryTag(vector.getY()))
                .add(IntBinaryTag.intBinaryTag(vector.getZ()));
    }

    private record BlockInfo(BlockPos pos, BlockState state) {
    }

    private record EntityInfo(Vec3 pos, String type) {
    }
}
