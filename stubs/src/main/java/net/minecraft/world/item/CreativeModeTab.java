// Stand-in for Minecraft 1.21.1 (not the game's code): a creative tab whose contents are built on demand.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTab {
    private final Component title;
    private final DisplayItemsGenerator generator;
    private List<ItemStack> displayItems = List.of();

    private CreativeModeTab(Component title, DisplayItemsGenerator generator) {
        this.title = title;
        this.generator = generator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component getDisplayName() {
        return title;
    }

    public void buildContents(ItemDisplayParameters parameters) {
        List<ItemStack> items = new ArrayList<>();
        // Stacks are kept as given; the game throws on a stack whose count is not 1 or on the same
        // stack added twice, and skips items of disabled features.
        generator.accept(parameters, items::add);
        displayItems = items;
    }

    public List<ItemStack> getDisplayItems() {
        return displayItems;
    }

    public interface Output {
        void accept(ItemStack stack);

        default void accept(Item item) {
            accept(new ItemStack(item));
        }
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public record ItemDisplayParameters(Set<ResourceLocation> enabledFeatures, boolean hasPermissions, RegistryAccess holders) {
    }

    public static class Builder {
        private Component title = Component.empty();
        private DisplayItemsGenerator generator = (parameters, output) -> {
        };

        public Builder title(Component title) {
            this.title = title;
            return this;
        }

        /** The stand-in draws no tab icon. */
        public Builder icon(Supplier<ItemStack> icon) {
            return this;
        }

        public Builder displayItems(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(title, generator);
        }
    }
}
