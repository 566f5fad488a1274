/*
 * When datapacks sync, sends each relevant player a refresh packet so their client refreshes its
 * blueprint creative tabs.
 */
package com.mivinor.buildingblueprint;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;

@EventBusSubscriber(modid = "building_blueprint", bus = EventBusSubscriber.Bus.GAME)
public final class BlueprintReloadEvents {
    private BlueprintReloadEvents() {
    }

    @SubscribeEvent
    public static void onDatapackSync(OnDatapackSyncEvent event) {
        event.getRelevantPlayers().forEach(BlueprintNetwork::refreshCreativeTabs);
    }
}
