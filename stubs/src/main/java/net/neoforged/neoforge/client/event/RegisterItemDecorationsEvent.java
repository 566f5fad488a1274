// Stand-in for NeoForge 21.1 (not its code): where mods register item decorators.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.IItemDecorator;

public class RegisterItemDecorationsEvent extends Event {
    private final Map<Item, List<IItemDecorator>> decorators;

    public RegisterItemDecorationsEvent(Map<Item, List<IItemDecorator>> decorators) {
        this.decorators = decorators;
    }

    public void register(Item item, IItemDecorator decorator) {
        decorators.computeIfAbsent(item, ignored -> new ArrayList<>()).add(decorator);
    }
}
