/*
 * Mod entry point that registers the two items and the creative tab through deferred registers. At
 * construction it attaches the registers, network payload registration and common config to the
 * mod event bus. The holders resolve only after registration, so their get() works only once the
 * registry events have run.
 */
package com.mivinor.buildingblueprint;

import com.mojang.logging.LogUtils;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(BuildingBlueprintMod.MOD_ID)
public final class BuildingBlueprintMod {

    public static final String MOD_ID = "building_blueprint";
    public static final Logger LOGGER = LogUtils.getLogger();

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MOD_ID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MOD_ID);

    /**
     * Both items stack to 1, so each blueprint's tag state stays with a single item.
     */
    public static final DeferredItem<Item> BLUEPRINT_TOOL = ITEMS.register("blueprint_tool",
            () -> new BlueprintToolItem(new Item.Properties().stacksTo(1)));

    public static final DeferredItem<Item> BUILDING_BLUEPRINT = ITEMS.register("building_blueprint",
            () -> new BuildingBlueprintItem(new Item.Properties().stacksTo(1)));

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> BLUEPRINT_TAB = CREATIVE_TABS.register("blueprints",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup." + MOD_ID + ".blueprints"))
                    .icon(() -> BuildingBlueprintItem.createSample(BlueprintStyle.HOUSE, 1))
                    .displayItems((parameters, output) -> {
                        output.accept(BLUEPRINT_TOOL.get());
                        output.accept(BuildingBlueprintItem.createSample(BlueprintStyle.HOUSE, 1));
                        // Saved blueprints come after the fixed entries and are fetched from
                        // BlueprintTemplateManager each time the tab contents are built.
                        BlueprintTemplateManager.addSavedBlueprintsToCreativeTab(output);
                    })
                    .build());

    public BuildingBlueprintMod(IEventBus modEventBus, ModContainer modContainer) {
        // The registers must be attached to the bus here for the entries above to be created.
        ITEMS.register(modEventBus);
        CREATIVE_TABS.register(modEventBus);
        modEventBus.addListener(BlueprintNetwork::registerPayloads);
        modContainer.registerConfig(ModConfig.Type.COMMON, BuildingBlueprintConfig.SPEC);
    }
}
