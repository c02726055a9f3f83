/*
 * Turns strings into textured GL quads from a StyledFont atlas, and measures them with the same
 * per-character advance so drawn and measured widths agree. drawString saves the blend, texture,
 * culling and colour state it changes, emits one quad per visible glyph inside a single
 * glBegin/glEnd, and then restores that state. Colour codes change the GL colour between quads.
 */
package me.galnero.helpers.styled;

import java.awt.Color;

import com.mojang.blaze3d.matrix.MatrixStack;
import org.lwjgl.opengl.GL11;

/**
 * Draws and measures text in a StyledFont. A {@code §} followed by 0-9 or a-f sets the colour,
 * {@code §r} resets it, any other code is skipped; code characters are neither drawn nor measured.
 */
public final class StyledFontRenderer {
    private static final String COLOR_CODES = "0123456789abcdef";
    /**
     * Indexed by the code's position in COLOR_CODES, so §c (index 12) gives 0xFF5555. Entries are
     * RGB only; the alpha always comes from the colour passed in.
     */
    private static final int[] PALETTE = {
        0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
        0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF
    };

    private StyledFontRenderer() {
    }

    /** Draws {@code text} with its baseline at {@code y}, starting at {@code x}. The stack is not used. */
    public static void drawString(MatrixStack matrices, StyledFont font, String text, double x, double y, Color color) {
        // Fetched before glBegin because the first call uploads the atlas, and texture calls are
        // not allowed between glBegin and glEnd.
        int texture = font.texture();
        double atlasWidth = font.atlasWidth();
        double atlasHeight = font.atlasHeight();
        double scale = StyledFont.SCALE;

        boolean blend = GL11.glIsEnabled(GL11.GL_BLEND);
        boolean textured = GL11.glIsEnabled(GL11.GL_TEXTURE_2D);
        boolean cull = GL11.glIsEnabled(GL11.GL_CULL_FACE);
        int blendSrc = GL11.glGetInteger(GL11.GL_BLEND_SRC);
        int blendDst = GL11.glGetInteger(GL11.GL_BLEND_DST);
        int previousTexture = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
        float[] previousColor = new float[4];
        GL11.glGetFloatv(GL11.GL_CURRENT_COLOR, previousColor);

        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);

        // Glyph quads are snapped to the atlas pixel grid so each atlas pixel covers one screen pixel.
        double baseline = Math.round((y - font.lifting) / scale) * scale;
        double penX = x;
        // Starts in the caller's colour; §r returns to it.
        setColor(color.getRGB(), color.getAlpha());
        GL11.glBegin(GL11.GL_QUADS);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '§') {
                if (i + 1 < text.length()) {
                    char code = Character.toLowerCase(text.charAt(i + 1));
                    int index = COLOR_CODES.indexOf(code);
                    if (index >= 0) {
                        setColor(PALETTE[index], color.getAlpha());
                    } else if (code == 'r') {
                        setColor(color.getRGB(), color.getAlpha());
                    }
                }
                // Skips the code letter as well; when § is the last character this just ends the
                // loop.
                i++;
                continue;
            }
            StyledFont.Glyph g = font.glyph(c);
            // Characters the atlas lacks are skipped without moving the pen.
            if (g == null) {
                continue;
            }
            // Blank glyphs such as a space keep width 0: no quad is drawn, but the pen still
            // advances.
            if (g.width > 0) {
                // Example: penX 10.3 at scale 0.5 rounds to 10.5, then an offsetX of -1 atlas
                // pixel moves the left edge to 10.0.
                double x0 = Math.round(penX / scale) * scale + g.offsetX * scale;
                double y0 = baseline + g.offsetY * scale;
                // Stretching widens the quad but not the texture range, so the glyph image is
                // stretched across the extra atlas pixels.
                double x1 = x0 + (g.width + font.stretching) * scale;
                double y1 = y0 + g.height * scale;
                double u0 = g.u / atlasWidth;
                double v0 = g.v / atlasHeight;
                double u1 = (g.u + g.width) / atlasWidth;
                double v1 = (g.v + g.height) / atlasHeight;
                // Corners go top-left, bottom-left, bottom-right, top-right; culling is off, so
                // the winding does not matter.
                GL11.glTexCoord2d(u0, v0);
                GL11.glVertex2d(x0, y0);
                GL11.glTexCoord2d(u0, v1);
                GL11.glVertex2d(x0, y1);
                GL11.glTexCoord2d(u1, v1);
                GL11.glVertex2d(x1, y1);
                GL11.glTexCoord2d(u1, v0);
                GL11.glVertex2d(x1, y0);
            }
            penX += advance(font, g);
        }
        GL11.glEnd();

        // Restores the saved binding, colour and blend function, and flips back only the
        // capabilities this method changed.
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, previousTexture);
        GL11.glColor4f(previousColor[0], previousColor[1], previousColor[2], previousColor[3]);
        GL11.glBlendFunc(blendSrc, blendDst);
        if (!blend) {
            GL11.glDisable(GL11.GL_BLEND);
        }
        if (!textured) {
            GL11.glDisable(GL11.GL_TEXTURE_2D);
        }
        if (cull) {
            GL11.glEnable(GL11.GL_CULL_FACE);
        }
    }

    /** The width {@code text} takes when drawn, in GUI units. */
    public static float getWidth(StyledFont font, String text) {
        double width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Skips a code and its letter exactly as drawString does; the pen snapping of
            // drawString is not applied, so the result can differ from the drawn span by up to
            // half an atlas pixel per glyph.
            if (c == '§') {
                i++;
                continue;
            }
            StyledFont.Glyph g = font.glyph(c);
            if (g != null) {
                width += advance(font, g);
            }
        }
        return (float) width;
    }

    private static double advance(StyledFont font, StyledFont.Glyph g) {
        // Example: advance 7, stretching 1 and spacing 0.5 give (7 + 1 + 0.5) * 0.5 = 4.25 GUI
        // units.
        return (g.advance + font.stretching + font.spacing) * StyledFont.SCALE;
    }

    private static void setColor(int rgb, int alpha) {
        // Only the low 24 bits of rgb are read, so alpha is passed on its own; Color.getRGB's
        // alpha byte is ignored.
        GL11.glColor4f(((rgb >> 16) & 0xFF) / 255f, ((rgb >> 8) & 0xFF) / 255f, (rgb & 0xFF) / 255f, alpha / 255f);
    }
}
