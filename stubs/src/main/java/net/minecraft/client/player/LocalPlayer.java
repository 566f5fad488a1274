// Stand-in for Minecraft 1.21.1 (not the game's code): the player on the client's side.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level) {
        super(level);
    }
}
