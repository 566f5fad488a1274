/*
 * Lets the player choose a blueprint style, a level number from 1 to 99 and whether entities are
 * included, then sends one SaveBlueprintPacket and closes. The server supplies the existing keys
 * when the screen opens. render checks them every frame to show an overwrite warning for the
 * current style and level. The style buttons have no label: renderStyleChoices draws their
 * borders, icons and tooltips on top after the normal widgets are drawn.
 */
package com.mivinor.buildingblueprint;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class BlueprintSaveScreen extends Screen {
    /**
     * These are fields, so the chosen style and the entity toggle survive init running again on
     * resize, while the level box is rebuilt holding 1.
     */
    private BlueprintStyle selectedStyle = BlueprintStyle.HOUSE;
    private boolean saveEntities;
    private EditBox levelInput;
    private Button entityButton;
    private final Set<String> existingKeys;
    /**
     * One entry per style button, linking the button to its style and icon texture for drawing.
     */
    private final List<StyleChoice> styleChoices = new ArrayList<>();

    protected BlueprintSaveScreen(Set<String> existingKeys) {
        super(Component.translatable("screen.building_blueprint.save.title"));
        this.existingKeys = Set.copyOf(existingKeys);
    }

    @Override
    protected void init() {
        // Cleared because init runs again on resize; without this, stale choices would be drawn as
        // well.
        styleChoices.clear();
        int panelWidth = 244;
        int left = (this.width - panelWidth) / 2;
        int top = this.height / 2 - 82;

        int iconY = top + 31;
        int iconStartX = left + 20;
        int gap = 12;
        for (int i = 0; i < BlueprintStyle.values().length; i++) {
            BlueprintStyle style = BlueprintStyle.values()[i];
            // Buttons are 34 px wide with a 12 px gap, so style i starts 46 * i px after the
            // first, and FARM starts at left + 158.
            int x = iconStartX + i * (34 + gap);
            // The lambda captures this iteration's style; a click only sets selectedStyle, and the
            // highlight follows on the next frame.
            Button button = addRenderableWidget(Button.builder(Component.empty(), clicked -> selectedStyle = style)
                    .bounds(x, iconY, 34, 34)
                    .build());
            styleChoices.add(new StyleChoice(style, button, ResourceLocation.fromNamespaceAndPath("building_blueprint", "textures/item/blueprint_" + style.id() + ".png")));
        }

        levelInput = new EditBox(this.font, left + 20, top + 88, 204, 20, Component.translatable("screen.building_blueprint.save.level"));
        levelInput.setValue("1");
        // Accepts an empty box or one or two digits; values such as 0 or 00 pass the filter and
        // are clamped later by currentLevelNumber.
        levelInput.setFilter(value -> value.isEmpty() || value.matches("\\d{1,2}"));
        addRenderableWidget(levelInput);

        // Flips the flag and relabels the same button from entityText.
        entityButton = addRenderableWidget(Button.builder(entityText(), button -> {
            saveEntities = !saveEntities;
            button.setMessage(entityText());
        }).bounds(left + 20, top + 118, 204, 20).build());

        addRenderableWidget(Button.builder(Component.translatable("screen.building_blueprint.save.confirm"), button -> save())
                .bounds(left + 20, top + 152, 96, 20)
                .build());
        addRenderableWidget(Button.builder(Component.translatable("gui.cancel"), button -> onClose())
                .bounds(left + 128, top + 152, 96, 20)
                .build());
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.fill(0, 0, this.width, this.height, 0x99000000);
        int panelWidth = 244;
        int left = (this.width - panelWidth) / 2;
        int top = this.height / 2 - 82;
        guiGraphics.fill(left, top, left + panelWidth, top + 184, 0xDD101820);
        guiGraphics.drawCenteredString(this.font, this.title, this.width / 2, top + 10, 0xFFFFFF);
        guiGraphics.drawString(this.font, Component.translatable("screen.building_blueprint.save.style"), left + 20, top + 22, 0xAABBD0);
        guiGraphics.drawString(this.font, Component.translatable("screen.building_blueprint.save.level"), left + 20, top + 78, 0xAABBD0);

        // Checked every frame, so the warning follows style clicks and typing immediately.
        if (willOverwrite()) {
            guiGraphics.drawString(this.font, Component.translatable("screen.building_blueprint.save.overwrite"), left + 20, top + 141, 0xFFFFC86A);
        }
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // Drawn after super.render so the borders, icons and tooltip appear over the blank
        // buttons.
        renderStyleChoices(guiGraphics, mouseX, mouseY);
    }

    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The dim layer is drawn in render instead.
    }

    @Override
    protected void renderBlurredBackground(float partialTick) {
        // Skip the default background blur.
    }

    private void renderStyleChoices(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        for (StyleChoice choice : styleChoices) {
            Button button = choice.button();
            int x = button.getX();
            int y = button.getY();
            int borderColor = choice.style() == selectedStyle ? 0xFFFFFFFF : 0xFF5C7088;
            // Four 1 px strips form a border just outside the 34 px button; white marks the
            // selected style.
            guiGraphics.fill(x - 1, y - 1, x + 35, y, borderColor);
            guiGraphics.fill(x - 1, y + 34, x + 35, y + 35, borderColor);
            guiGraphics.fill(x - 1, y - 1, x, y + 35, borderColor);
            guiGraphics.fill(x + 34, y - 1, x + 35, y + 35, borderColor);
            // An offset of 9 centers the 16 px icon in the 34 px button, since (34 - 16) / 2 = 9.
            guiGraphics.blit(choice.texture(), x + 9, y + 9, 0, 0, 16, 16, 16, 16);
            if (button.isHoveredOrFocused()) {
                guiGraphics.renderTooltip(this.font, choice.style().displayName(), mouseX, mouseY);
            }
        }
    }

    private Component entityText() {
        return Component.translatable(saveEntities
                ? "screen.building_blueprint.save.entities.on"
                : "screen.building_blueprint.save.entities.off");
    }

    private void save() {
        int levelNumber = currentLevelNumber();
        // The style is sent as its ordinal, its position in BlueprintStyle (HOUSE is 0, FARM is
        // 3).
        BlueprintNetwork.sendToServer(new SaveBlueprintPacket(
                selectedStyle.ordinal(),
                levelNumber,
                saveEntities
        ));
        onClose();
    }

    private boolean willOverwrite() {
        // Builds the same key shape the server sends, so TOWER at level 3 gives tower:3.
        return existingKeys.contains(selectedStyle.id() + ":" + currentLevelNumber());
    }

    private int currentLevelNumber() {
        try {
            // Clamps to 1..99: an empty box throws and yields 1, "0" yields 1, and "07" yields 7.
            return Math.max(1, Math.min(99, Integer.parseInt(levelInput.getValue())));
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    private record StyleChoice(BlueprintStyle style, Button button, ResourceLocation texture) {
    }
}
