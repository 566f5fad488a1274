/*
 * Client-side entry points that open the save and library screens and rebuild the mod's creative
 * tab after the set of blueprints changes. refreshCreativeTabs rebuilds the tab at once, reopens
 * an open creative inventory so it shows the new contents, and arms a 20-tick countdown. Each
 * later call to tickCreativeTabRefresh rebuilds the tab again without reopening anything, until
 * the counter runs out. The counter is the only state.
 */
package com.mivinor.buildingblueprint;

import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class ClientBlueprintScreens {
    /**
     * Counts the remaining calls of tickCreativeTabRefresh that will rebuild the tab. It is zero
     * when no refresh is pending.
     */
    private static int pendingCreativeRefreshTicks;

    private ClientBlueprintScreens() {
    }

    public static void openSaveScreen(Set<String> existingKeys) {
        Minecraft.getInstance().setScreen(new BlueprintSaveScreen(existingKeys));
    }

    public static void openLibraryScreen(List<OpenBlueprintLibraryScreenPacket.Entry> entries) {
        Minecraft.getInstance().setScreen(new BlueprintLibraryScreen(entries));
    }

    public static void refreshCreativeTabs() {
        pendingCreativeRefreshTicks = 20;
        rebuildBlueprintCreativeTab(true);
    }

    public static void tickCreativeTabRefresh() {
        if (pendingCreativeRefreshTicks <= 0) {
            return;
        }
        pendingCreativeRefreshTicks--;
        // The counter is decremented before the rebuild, so a tick without a connection still uses
        // up one of the 20 retries.
        rebuildBlueprintCreativeTab(false);
    }

    private static void rebuildBlueprintCreativeTab(boolean reopenCreativeScreen) {
        Minecraft minecraft = Minecraft.getInstance();
        ClientPacketListener connection = minecraft.getConnection();
        if (connection == null) {
            return;
        }

        // The operator-items flag is true only with a player who can use game master blocks and
        // who has the operator items tab option enabled.
        CreativeModeTab.ItemDisplayParameters parameters = new CreativeModeTab.ItemDisplayParameters(
                connection.enabledFeatures(),
                minecraft.player != null
                        && minecraft.player.canUseGameMasterBlocks()
                        && minecraft.options.operatorItemsTab().get(),
                connection.registryAccess()
        );
        BuildingBlueprintMod.BLUEPRINT_TAB.get().buildContents(parameters);
        // The inventory is replaced only if a creative screen is already showing. Timed rebuilds
        // pass false, so an open screen is never reset from the tick path.
        if (reopenCreativeScreen
                && minecraft.screen instanceof CreativeModeInventoryScreen
                && minecraft.player != null) {
            minecraft.setScreen(new CreativeModeInventoryScreen(
                    minecraft.player,
                    connection.enabledFeatures(),
                    minecraft.options.operatorItemsTab().get()
            ));
        }
    }
}
