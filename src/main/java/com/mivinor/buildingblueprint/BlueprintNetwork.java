/*
 * Registers the blueprint payloads and provides helpers for sending packets: server-side helpers
 * push a screen or a refresh to one player, and sendToServer sends a client request. Three
 * payloads go to the client (open save screen, open library, refresh creative tabs) and three go
 * to the server (save, request library, delete entry), and each one is routed to its own static
 * handle method. The handle* helpers pass packet contents on to ClientBlueprintScreens.
 * findSelectedTool picks the first blueprint tool in a player's hands or inventory that has stored
 * data and both positions set.
 */
package com.mivinor.buildingblueprint;

import java.util.List;
import java.util.Set;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class BlueprintNetwork {
    /**
     * All six payloads are registered under this version string.
     */
    private static final String VERSION = "2";

    private BlueprintNetwork() {
    }

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(VERSION);
        registrar.playToClient(
                OpenBlueprintSaveScreenPacket.TYPE,
                OpenBlueprintSaveScreenPacket.STREAM_CODEC,
                (payload, context) -> OpenBlueprintSaveScreenPacket.handle(payload, context)
        );
        registrar.playToServer(
                SaveBlueprintPacket.TYPE,
                SaveBlueprintPacket.STREAM_CODEC,
                (payload, context) -> SaveBlueprintPacket.handle(payload, context)
        );
        registrar.playToClient(
                RefreshBlueprintCreativeTabPacket.TYPE,
                RefreshBlueprintCreativeTabPacket.STREAM_CODEC,
                (payload, context) -> RefreshBlueprintCreativeTabPacket.handle(payload, context)
        );
        registrar.playToServer(
                RequestBlueprintLibraryPacket.TYPE,
                RequestBlueprintLibraryPacket.STREAM_CODEC,
                (payload, context) -> RequestBlueprintLibraryPacket.handle(payload, context)
        );
        registrar.playToClient(
                OpenBlueprintLibraryScreenPacket.TYPE,
                OpenBlueprintLibraryScreenPacket.STREAM_CODEC,
                (payload, context) -> OpenBlueprintLibraryScreenPacket.handle(payload, context)
        );
        registrar.playToServer(
                DeleteBlueprintEntryPacket.TYPE,
                DeleteBlueprintEntryPacket.STREAM_CODEC,
                (payload, context) -> DeleteBlueprintEntryPacket.handle(payload, context)
        );
    }

    public static void openSaveScreen(ServerPlayer player) {
        // Sends the saved blueprint keys so the save screen can warn before overwriting; that
        // screen matches them as style id, colon, level, such as house:2.
        PacketDistributor.sendToPlayer(
                player,
                new OpenBlueprintSaveScreenPacket(BlueprintTemplateManager.savedBlueprintKeys())
        );
    }

    public static void openLibraryScreen(ServerPlayer player) {
        // Converts each saved blueprint into a packet Entry with Entry::from, keeping the
        // manager's list order, which becomes the row order in the library screen.
        PacketDistributor.sendToPlayer(
                player,
                new OpenBlueprintLibraryScreenPacket(
                        BlueprintTemplateManager.listSavedBlueprintsForLibrary()
                                .stream()
                                .map(OpenBlueprintLibraryScreenPacket.Entry::from)
                                .toList()
                )
        );
    }

    public static void refreshCreativeTabs(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, new RefreshBlueprintCreativeTabPacket());
    }

    public static void sendToServer(CustomPacketPayload payload) {
        // Called by the client screens to send their save and delete requests.
        PacketDistributor.sendToServer(payload);
    }

    static void handleOpenSaveScreen(Set<String> existingKeys) {
        // The save screen checks these keys each frame for its overwrite warning.
        ClientBlueprintScreens.openSaveScreen(existingKeys);
    }

    static void handleOpenLibraryScreen(List<OpenBlueprintLibraryScreenPacket.Entry> entries) {
        ClientBlueprintScreens.openLibraryScreen(entries);
    }

    static void handleRefreshCreativeTabs() {
        ClientBlueprintScreens.refreshCreativeTabs();
    }

    static ItemStack findSelectedTool(ServerPlayer player) {
        // The search order is main hand, then off hand, then each inventory slot from 0 upward.
        // The first stack that passes hasToolSelection wins, so a ready tool held in a hand takes
        // priority over one in the inventory.
        ItemStack mainHand = player.getMainHandItem();
        if (hasToolSelection(mainHand)) {
            return mainHand;
        }
        ItemStack offHand = player.getOffhandItem();
        if (hasToolSelection(offHand)) {
            return offHand;
        }
        Inventory inventory = player.getInventory();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (hasToolSelection(stack)) {
                return stack;
            }
        }
        // When no stack qualifies, the caller gets ItemStack.EMPTY, not null.
        return ItemStack.EMPTY;
    }

    private static boolean hasToolSelection(ItemStack stack) {
        // The checks run in order (item type, then custom data present, then both positions), and
        // the && chain stops at the first one that fails.
        return stack.is(BuildingBlueprintMod.BLUEPRINT_TOOL.get())
                && BlueprintItemData.has(stack)
                && BlueprintToolItem.hasBothPositions(stack);
    }
}
