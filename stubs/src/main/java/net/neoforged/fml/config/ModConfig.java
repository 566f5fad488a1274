// Stand-in for NeoForge 21.1 (not its code): the kinds of config file.
package net.neoforged.fml.config;

public final class ModConfig {
    private ModConfig() {
    }

    public enum Type {
        COMMON
    }
}
