// Stand-in for Minecraft 1.21.1 (not the game's code): a random source.
package net.minecraft.util;

import java.util.Random;

public final class RandomSource extends Random {
    public static RandomSource create() {
        return new RandomSource();
    }
}
