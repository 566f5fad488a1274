// Stand-in for Minecraft 1.21.1 (not the game's code): the client, with its player, level, open screen and renderers.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Options options = new Options();
    public final Font font = new Font();
    public LocalPlayer player;
    public Level level;
    public Screen screen;
    /** The integrated server's player, whom this client plays as. */
    public ServerPlayer serverPlayer;
    public Camera camera;
    private final ClientPacketListener connection = new ClientPacketListener();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** A screen is laid out at 427x240, the game's size at its default window and GUI scale. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }

    public ClientPacketListener getConnection() {
        return player == null ? null : connection;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    public BlockRenderDispatcher getBlockRenderer() {
        return blockRenderer;
    }
}
