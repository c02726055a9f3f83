// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.util.text;

public class Color {
    private final int color;

    private Color(int color) {
        this.color = color;
    }

    public static Color func_240743_a_(int color) {
        return new Color(color);
    }

    public int getColor() {
        return color;
    }
}
