// Stand-in for Minecraft 1.21.1 (not the game's code): draws the GUI by printing each text, texture and tooltip.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() {
        return pose;
    }

    /** Plain colour; nothing to print. */
    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text.getString(), x - font.width(text.getString()) / 2, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text.getString(), x, y, color, true);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        Main.print("text: " + text);
        return x + font.width(text);
    }

    /**
     * Draws nothing, unlike the game; prints the texture, marked missing when no such resource is
     * on the classpath, and ignores position and size.
     */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        boolean found = GuiGraphics.class.getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path()) != null;
        Main.print("texture: " + texture + (found ? "" : " (missing)"));
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        Main.print("tooltip: " + text.getString());
    }
}
