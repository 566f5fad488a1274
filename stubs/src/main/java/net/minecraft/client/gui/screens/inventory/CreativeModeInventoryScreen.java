// Stand-in for Minecraft 1.21.1 (not the game's code): the creative inventory on the mod's tab; contents are built only when never built before.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class CreativeModeInventoryScreen extends Screen {
    private final CreativeModeTab tab;

    public CreativeModeInventoryScreen(Player player, Set<ResourceLocation> enabledFeatures, boolean operatorItems) {
        this(Main.creativeTab(), player, enabledFeatures, operatorItems);
    }

    private CreativeModeInventoryScreen(CreativeModeTab tab, Player player, Set<ResourceLocation> enabledFeatures, boolean operatorItems) {
        super(tab.getDisplayName());
        this.tab = tab;
        // This stub builds only a tab that is still empty; Minecraft rebuilds the tabs when the
        // features, operator setting or registries change.
        if (tab.getDisplayItems().isEmpty()) {
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(enabledFeatures, operatorItems && player.canUseGameMasterBlocks(),
                    player.level().registryAccess()));
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Prints each item instead of drawing the inventory.
        List<ItemStack> items = tab.getDisplayItems();
        for (int i = 0; i < items.size(); i++) {
            Main.print("item " + i + ": " + items.get(i).getHoverName().getString() + Main.data(items.get(i)));
        }
    }
}
