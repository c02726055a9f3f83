// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.util.ResourceLocation;

/** Blits and fills are plain: they draw nothing. */
public abstract class AbstractGui {
    public static final ResourceLocation field_230665_h_ = new ResourceLocation("textures/gui/icons.png");

    /** x, y, u, v of each func_238474_b_ blit on this gui, for reading back. */
    public final List<int[]> blits = new ArrayList<>();

    public static void func_238463_a_(MatrixStack stack, int x, int y, float u, float v, int width, int height,
                                      int textureWidth, int textureHeight) {
    }

    public static void func_238466_a_(MatrixStack stack, int x, int y, int width, int height, float u, float v,
                                      int uWidth, int vHeight, int textureWidth, int textureHeight) {
    }

    public void func_238474_b_(MatrixStack stack, int x, int y, int u, int v, int width, int height) {
        blits.add(new int[] {x, y, u, v});
    }

    public static void func_238467_a_(MatrixStack stack, int x1, int y1, int x2, int y2, int color) {
    }

    public static void func_238471_a_(MatrixStack stack, FontRenderer font, String text, int x, int y, int color) {
        font.func_238405_a_(stack, text, x - font.func_78256_a(text) / 2, y, color);
    }
}
