/*
 * Shows the server-sent list of saved blueprints as a scrolling panel of six rows, each with a
 * style icon, name, level and size, plus a Delete button per row and a Done button. A scroll
 * offset moves a window over the entry list; row and button slot r always maps to entry scroll +
 * r. render re-syncs button state every frame, so a scroll step shows at once. Pressing Delete
 * sends one packet carrying that entry's blueprint id and then locks every Delete button.
 */
package com.mivinor.buildingblueprint;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class BlueprintLibraryScreen extends Screen {
    private static final int PANEL_WIDTH = 292;
    private static final int PANEL_HEIGHT = 196;
    /**
     * Six rows of 24 px each start 34 px below the panel top.
     */
    private static final int ROW_COUNT = 6;
    private static final int ROW_HEIGHT = 24;

    /**
     * Copied with List.copyOf in the constructor, so later changes to the caller's list do not
     * reach this screen.
     */
    private final List<OpenBlueprintLibraryScreenPacket.Entry> entries;
    private final List<Button> deleteButtons = new ArrayList<>();
    /**
     * Index of the entry shown in the first row, kept within 0..maxScroll() by mouseScrolled.
     */
    private int scroll;
    // Keeps the Delete buttons off once a delete is sent; a successful delete reopens the screen.
    private boolean deleteSent;

    protected BlueprintLibraryScreen(List<OpenBlueprintLibraryScreenPacket.Entry> entries) {
        super(Component.translatable("screen.building_blueprint.library.title"));
        this.entries = List.copyOf(entries);
    }

    @Override
    protected void init() {
        // init runs again when the screen is resized, so old buttons are dropped to keep exactly
        // one Delete button per row slot.
        deleteButtons.clear();
        int left = left();
        int top = top();
        for (int row = 0; row < ROW_COUNT; row++) {
            // Captures the row slot, not an entry: deleteRow adds the scroll offset at click time,
            // so the button acts on whatever entry its row currently shows.
            int rowIndex = row;
            // x is left + 228 with width 44, so the button ends at left + 272, inside the row
            // strip that ends at left + 274; it sits 2 px below the row top.
            Button button = addRenderableWidget(Button.builder(
                            Component.translatable("screen.building_blueprint.library.delete"),
                            clicked -> deleteRow(rowIndex))
                    .bounds(left + PANEL_WIDTH - 64, top + 34 + row * ROW_HEIGHT + 2, 44, 18)
                    .build());
            deleteButtons.add(button);
        }
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), clicked -> onClose())
                .bounds(left + PANEL_WIDTH / 2 - 44, top + PANEL_HEIGHT - 30, 88, 20)
                .build());
        // Sets state before the first frame; with 3 entries the buttons in slots 3 to 5 start
        // hidden.
        refreshButtons();
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.fill(0, 0, this.width, this.height, 0x99000000);
        // Runs before super.render draws the widgets, so a new scroll offset or a sent delete is
        // reflected on the same frame.
        refreshButtons();

        int left = left();
        int top = top();
        guiGraphics.fill(left, top, left + PANEL_WIDTH, top + PANEL_HEIGHT, 0xEE101820);
        guiGraphics.drawCenteredString(this.font, this.title, this.width / 2, top + 10, 0xFFFFFF);

        if (entries.isEmpty()) {
            guiGraphics.drawCenteredString(
                    this.font,
                    Component.translatable("screen.building_blueprint.library.empty"),
                    this.width / 2,
                    top + 84,
                    0xAABBD0
            );
        } else {
            renderRows(guiGraphics, left, top);
            // The counter appears only with more than six entries; with 10 entries maxScroll is 4
            // and the counter runs from 1 / 5 to 5 / 5.
            if (maxScroll() > 0) {
                guiGraphics.drawString(
                        this.font,
                        Component.literal((scroll + 1) + " / " + (maxScroll() + 1)),
                        left + PANEL_WIDTH - 54,
                        top + 11,
                        0xAABBD0
                );
            }
        }
        super.render(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The dim layer is drawn in render instead.
    }

    @Override
    protected void renderBlurredBackground(float partialTick) {
        // Skip the default background blur.
    }

    private void renderRows(GuiGraphics guiGraphics, int left, int top) {
        for (int row = 0; row < ROW_COUNT; row++) {
            // scroll never exceeds size - 6 when the list is longer than six, so the loop stops
            // early only when the whole list has fewer than six entries.
            int index = scroll + row;
            if (index >= entries.size()) {
                break;
            }
            OpenBlueprintLibraryScreenPacket.Entry entry = entries.get(index);
            int y = top + 34 + row * ROW_HEIGHT;
            // Shades alternate by screen row, not by entry index, so the stripes stay in place
            // while scrolling.
            int rowColor = row % 2 == 0 ? 0x66304250 : 0x66384656;
            guiGraphics.fill(left + 18, y, left + PANEL_WIDTH - 18, y + ROW_HEIGHT - 2, rowColor);
            guiGraphics.blit(texture(entry.style()), left + 24, y + 3, 0, 0, 16, 16, 16, 16);
            guiGraphics.drawString(this.font, entry.style().displayName(), left + 46, y + 3, 0xFFFFFF);
            guiGraphics.drawString(
                    this.font,
                    Component.translatable(
                            "screen.building_blueprint.library.level",
                            entry.levelNumber(),
                            sizeText(entry.size())
                    ),
                    left + 46,
                    y + 13,
                    0xB8C6D8
            );
        }
    }

    private void refreshButtons() {
        for (int row = 0; row < deleteButtons.size(); row++) {
            Button button = deleteButtons.get(row);
            // Visible only while its slot has an entry; clickable only until a delete has been
            // sent.
            button.visible = scroll + row < entries.size();
            button.active = button.visible && !deleteSent;
        }
    }

    private void deleteRow(int row) {
        int index = scroll + row;
        // Ignores a slot that has no entry behind it.
        if (index < 0 || index >= entries.size()) {
            return;
        }
        // The flag is what keeps the buttons off, because refreshButtons resets button.active from
        // it on every frame.
        deleteSent = true;
        for (Button button : deleteButtons) {
            button.active = false;
        }
        BlueprintNetwork.sendToServer(new DeleteBlueprintEntryPacket(entries.get(index).blueprintId()));
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // With six or fewer entries all rows fit, so the event goes to the default handler.
        if (entries.size() <= ROW_COUNT) {
            return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
        }
        // Positive scrollY moves toward the first entry; each event moves one row, clamped to
        // 0..maxScroll().
        if (scrollY > 0.0D) {
            scroll = Math.max(0, scroll - 1);
        } else if (scrollY < 0.0D) {
            scroll = Math.min(maxScroll(), scroll + 1);
        }
        return true;
    }

    private int maxScroll() {
        // Highest first-row index; 0 when all entries fit, and 2 for 8 entries.
        return Math.max(0, entries.size() - ROW_COUNT);
    }

    private int left() {
        return (this.width - PANEL_WIDTH) / 2;
    }

    private int top() {
        // Centers the panel vertically; for a height of 240 the top is 120 - 98 = 22.
        return this.height / 2 - PANEL_HEIGHT / 2;
    }

    private static String sizeText(BlockPos size) {
        // Formats the size as XxYxZ, for example 5x3x7.
        return size.getX() + "x" + size.getY() + "x" + size.getZ();
    }

    private static ResourceLocation texture(BlueprintStyle style) {
        // For TOWER this gives textures/item/blueprint_tower.png, the same path shape the save
        // screen builds.
        return ResourceLocation.fromNamespaceAndPath("building_blueprint", "textures/item/blueprint_" + style.id() + ".png");
    }
}
