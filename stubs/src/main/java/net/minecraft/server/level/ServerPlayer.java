// Stand-in for Minecraft 1.21.1 (not the game's code): the player on the server's side.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) {
        super(level);
    }
}
