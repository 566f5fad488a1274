// Stand-in for Minecraft 1.21.1 (not the game's code): how a structure template is placed.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

public class StructurePlaceSettings {
    Rotation rotation = Rotation.NONE;
    BlockPos rotationPivot = BlockPos.ZERO;
    boolean ignoreEntities;

    public StructurePlaceSettings setRotation(Rotation rotation) {
        this.rotation = rotation;
        return this;
    }

    public StructurePlaceSettings setRotationPivot(BlockPos rotationPivot) {
        this.rotationPivot = rotationPivot;
        return this;
    }

    public StructurePlaceSettings setIgnoreEntities(boolean ignoreEntities) {
        this.ignoreEntities = ignoreEntities;
        return this;
    }

    /** Entities are placed as they are; there is nothing to finalize. */
    public StructurePlaceSettings setFinalizeEntities(boolean finalizeEntities) {
        return this;
    }

    Mirror mirror() {
        return Mirror.NONE;
    }
}
