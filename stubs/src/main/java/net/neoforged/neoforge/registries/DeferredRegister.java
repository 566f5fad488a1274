// Stand-in for NeoForge 21.1 (not its code): entries a mod registers once its register is attached to the mod bus.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

/**
 * Queues each register attached to a mod bus, and registerAttached then builds all their entries
 * into one shared map keyed only by id.
 */
public class DeferredRegister<T> {
    /** Every registered entry by id, in registration order. */
    public static final Map<ResourceLocation, Object> REGISTRY = new LinkedHashMap<>();
    private static final List<DeferredRegister<?>> ATTACHED = new ArrayList<>();
    protected final String namespace;
    private final Map<DeferredHolder<T, ?>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    protected DeferredRegister(String namespace) {
        this.namespace = namespace;
    }

    /**
     * Ignores the registry key, unlike NeoForge, which registers into that registry.
     */
    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registry, String namespace) {
        return new DeferredRegister<>(namespace);
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        return add(new DeferredHolder<>(ResourceLocation.fromNamespaceAndPath(namespace, name)), supplier);
    }

    protected <H extends DeferredHolder<T, ?>> H add(H holder, Supplier<? extends T> supplier) {
        entries.put(holder, supplier);
        return holder;
    }

    public void register(IEventBus modBus) {
        ATTACHED.add(this);
    }

    /** The loader's registration: makes every entry of each attached register. */
    public static void registerAttached() {
        for (DeferredRegister<?> register : ATTACHED) {
            register.entries.forEach((holder, supplier) -> {
                Object value = supplier.get();
                holder.bind(value);
                REGISTRY.put(holder.getId(), value);
            });
        }
        ATTACHED.clear();
    }

    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) {
            super(namespace);
        }

        @Override
        public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> supplier) {
            return add(new DeferredItem<>(ResourceLocation.fromNamespaceAndPath(namespace, name)), supplier);
        }
    }
}
