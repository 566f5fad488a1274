// Stand-in for Minecraft 1.21.1 (not the game's code): a bound key and its queued presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    public final int key;
    private int clicks;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.key = key;
    }

    public boolean consumeClick() {
        if (clicks == 0) {
            return false;
        }
        clicks--;
        return true;
    }

    public void click() {
        clicks++;
    }
}
