// Stand-in for Minecraft 1.21.1 (not the game's code): key codes; a letter's code is its upper-case character.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_B = 'B';

    private InputConstants() {
    }

    public enum Type {
        KEYSYM
    }
}
