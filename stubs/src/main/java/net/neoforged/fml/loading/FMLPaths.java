// Stand-in for NeoForge 21.1 (not its code): the game's folders; the start command sets them from --gameDir.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private Path path = Path.of("run", "config");

    public Path get() {
        return path;
    }

    public void set(Path path) {
        this.path = path;
    }
}
