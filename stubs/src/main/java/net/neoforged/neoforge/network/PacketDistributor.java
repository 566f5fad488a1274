// Stand-in for NeoForge 21.1 (not its code): sends payloads between the one client and its integrated server.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        PayloadRegistrar.deliver(payload, true, Minecraft.getInstance().player);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.deliver(payload, false, Minecraft.getInstance().serverPlayer);
    }
}
