/*
 * Client-only hook that draws a filled blueprint's level number over its slot icon. A decorator
 * for the building blueprint item is registered on the mod bus; it returns false and draws nothing
 * for other items and for empty samples.
 */
package com.mivinor.buildingblueprint;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;

@EventBusSubscriber(modid = BuildingBlueprintMod.MOD_ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class ClientBlueprintDecorations {
    private ClientBlueprintDecorations() {
    }

    @SubscribeEvent
    public static void registerDecorators(RegisterItemDecorationsEvent event) {
        event.register(BuildingBlueprintMod.BUILDING_BLUEPRINT.get(), ClientBlueprintDecorations::renderLevelNumber);
    }

    private static boolean renderLevelNumber(GuiGraphics guiGraphics, Font font, ItemStack stack, int xOffset, int yOffset) {
        if (!stack.is(BuildingBlueprintMod.BUILDING_BLUEPRINT.get())) {
            return false;
        }
        if (!BuildingBlueprintItem.hasBlueprint(stack)) {
            return false;
        }

        // Draw the level number in the slot's bottom-right corner above the item
        String text = Integer.toString(BuildingBlueprintItem.getLevelNumber(stack));
        // Right-aligns the text at xOffset + 17, e.g. text 12 pixels wide starts at xOffset + 5.
        int x = xOffset + 17 - font.width(text);
        int y = yOffset + 8;
        // The push/pop pair limits the depth shift to this label.
        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(0.0F, 0.0F, 250.0F);
        // The backing box pads the text by one pixel on each side and spans y - 1 to y + 9
        // vertically.
        guiGraphics.fill(x - 1, y - 1, x + font.width(text) + 1, y + 9, 0xAA102840);
        guiGraphics.drawString(font, text, x, y, 0xFFFFFFFF, true);
        guiGraphics.pose().popPose();
        return true;
    }
}
