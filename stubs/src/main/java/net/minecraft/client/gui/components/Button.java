// Stand-in for Minecraft 1.21.1 (not the game's code): a button; with no mouse, it is hovered once it has been clicked.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button {
    public boolean visible = true;
    public boolean active = true;
    private final OnPress onPress;
    private final int x;
    private final int y;
    private Component message;
    private boolean focused;

    private Button(Component message, OnPress onPress, int x, int y) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    /**
     * Only focus counts in this stub; Minecraft's widget also returns true while the mouse hovers
     * over it.
     */
    public boolean isHoveredOrFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public void onPress() {
        onPress.onPress(this);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /**
         * Width and height are ignored here; Minecraft's builder keeps them as the button's size.
         */
        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Button build() {
            return new Button(message, onPress, x, y);
        }
    }
}
