// Stand-in for Minecraft 1.21.1 (not the game's code): packed light values.
package net.minecraft.client.renderer;

public final class LightTexture {
    public static final int FULL_BRIGHT = 15 << 20 | 15 << 4;

    private LightTexture() {
    }
}
