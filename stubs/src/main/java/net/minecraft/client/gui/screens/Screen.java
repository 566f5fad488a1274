// Stand-in for Minecraft 1.21.1 (not the game's code): a screen and its widgets, in the order added.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Screen {
    public final List<Object> renderables = new ArrayList<>();
    public int width;
    public int height;
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;

    protected Screen(Component title) {
        this.title = title;
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        renderables.clear();
        init();
    }

    protected void init() {
    }

    /**
     * Only renderables gets the widget here; Minecraft also adds it to the screen's children and
     * narratables.
     */
    protected <T> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return widget;
    }

    public Component getTitle() {
        return title;
    }

    /**
     * Draws only the background; Minecraft's screen also renders each widget in renderables.
     */
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);
    }

    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBlurredBackground(partialTick);
    }

    protected void renderBlurredBackground(float partialTick) {
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    public void onClose() {
        minecraft.setScreen(null);
    }
}
