// Stand-in for NeoForge 21.1 (not its code): where mods register key mappings.
package net.neoforged.neoforge.client.event;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final List<KeyMapping> mappings;

    public RegisterKeyMappingsEvent(List<KeyMapping> mappings) {
        this.mappings = mappings;
    }

    public void register(KeyMapping mapping) {
        mappings.add(mapping);
    }
}
