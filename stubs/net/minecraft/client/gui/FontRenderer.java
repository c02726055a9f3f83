// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.util.math.vector.Vector3f;

/**
 * Draws nothing: it records each string with its on-screen position (the matrix applied), so the
 * host can print the frame's text as [TEXT] lines. Every character is 6 px wide; § codes take none.
 */
public class FontRenderer {
    public final int field_78288_b = 9;
    private final List<DrawnText> drawn = new ArrayList<>();

    public static class DrawnText {
        public final String text;
        public final float x, y;
        public final int color;

        DrawnText(String text, float x, float y, int color) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.color = color;
        }
    }

    public int func_78256_a(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7') {
                i++;
            } else {
                width += 6;
            }
        }
        return width;
    }

    public int func_238405_a_(MatrixStack stack, String text, float x, float y, int color) {
        return func_238421_b_(stack, text, x, y, color);
    }

    public int func_238421_b_(MatrixStack stack, String text, float x, float y, int color) {
        Vector3f at = stack.func_227866_c_().func_227870_a_().transform(x, y, 0);
        drawn.add(new DrawnText(text, at.getX(), at.getY(), color));
        return (int) x + func_78256_a(text);
    }

    /** The strings drawn since the last call, which starts a new list. */
    public List<DrawnText> takeDrawn() {
        List<DrawnText> result = new ArrayList<>(drawn);
        drawn.clear();
        return result;
    }
}
