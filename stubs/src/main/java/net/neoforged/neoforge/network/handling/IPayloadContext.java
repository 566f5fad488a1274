// Stand-in for NeoForge 21.1 (not its code): what a payload handler knows of its receipt.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The receiving side's player. */
    Player player();
}
