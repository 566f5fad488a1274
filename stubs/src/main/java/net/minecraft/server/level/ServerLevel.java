// Stand-in for Minecraft 1.21.1 (not the game's code): the server's world.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }
}
