// Stand-in for Minecraft 1.21.1 (not the game's code): quarter turns about the vertical axis.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    private static final List<Direction> CLOCKWISE = List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);

    public Direction rotate(Direction direction) {
        int index = CLOCKWISE.indexOf(direction);
        return index < 0 ? direction : CLOCKWISE.get((index + ordinal()) % 4);
    }
}
