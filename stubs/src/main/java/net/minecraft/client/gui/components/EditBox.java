// Stand-in for Minecraft 1.21.1 (not the game's code): a text field whose filter decides what typing keeps.
package net.minecraft.client.gui.components;

import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox {
    private String value = "";
    private Predicate<String> filter = text -> true;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        if (filter.test(value)) {
            this.value = value;
        }
    }

    public void setFilter(Predicate<String> filter) {
        this.filter = filter;
    }

    /** Selects all, then types the text key by key; empty text deletes the selection. */
    public void type(String text) {
        boolean selected = true;
        if (text.isEmpty()) {
            setValue("");
        }
        for (char key : text.toCharArray()) {
            String typed = selected ? String.valueOf(key) : value + key;
            if (filter.test(typed)) {
                value = typed;
                selected = false;
            }
        }
    }
}
