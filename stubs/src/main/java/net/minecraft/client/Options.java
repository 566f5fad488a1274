// Stand-in for Minecraft 1.21.1 (not the game's code): the player's options the mod reads.
package net.minecraft.client;

import java.util.function.Supplier;

public class Options {
    public Supplier<Boolean> operatorItemsTab() {
        return () -> false;
    }
}
