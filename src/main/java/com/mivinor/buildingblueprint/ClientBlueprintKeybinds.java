/*
 * Client-side key binding, B by default, that asks the server for the blueprint library. The
 * mapping is registered on the mod bus, while the nested class listens on the game bus and polls
 * it after each client tick. The same tick also drives ClientBlueprintScreens' creative tab
 * refresh.
 */
package com.mivinor.buildingblueprint;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

@EventBusSubscriber(modid = BuildingBlueprintMod.MOD_ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class ClientBlueprintKeybinds {
    private static final KeyMapping OPEN_LIBRARY = new KeyMapping(
            "key." + BuildingBlueprintMod.MOD_ID + ".open_library",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_B,
            "key.categories." + BuildingBlueprintMod.MOD_ID);

    private ClientBlueprintKeybinds() {
    }

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(OPEN_LIBRARY);
    }

    @EventBusSubscriber(modid = BuildingBlueprintMod.MOD_ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
    public static final class ForgeEvents {
        private ForgeEvents() {
        }

        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            // Runs every tick, whatever the key state.
            ClientBlueprintScreens.tickCreativeTabRefresh();
            Minecraft minecraft = Minecraft.getInstance();
            // The loop drains every queued press so none carries into a later tick; presses made
            // while a screen is open or with no player are consumed and dropped.
            while (OPEN_LIBRARY.consumeClick()) {
                if (minecraft.player != null && minecraft.screen == null) {
                    BlueprintNetwork.sendToServer(new RequestBlueprintLibraryPacket());
                }
            }
        }
    }
}
