// Stand-in for Minecraft 1.21.1 (not the game's code): a kind of geometry batch.
package net.minecraft.client.renderer;

public record RenderType(String name) {
    private static final RenderType LINES = new RenderType("lines");

    public static RenderType lines() {
        return LINES;
    }
}
