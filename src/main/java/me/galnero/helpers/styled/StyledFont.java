package me.galnero.helpers.styled;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.galnero.helpers.common.Lang;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/**
 * A TrueType font from the mod's assets, drawn from one GL texture atlas.
 *
 * The atlas is rendered at {@code size} pixels and drawn at half that size in GUI units: the GUI
 * scale is 2, so one atlas pixel lands on one screen pixel. The constructor only loads the font;
 * glyphs are rasterised on first use and the texture is made on the first draw, when a GL context
 * is current.
 */
public class StyledFont {
    /** GUI units per atlas pixel. */
    static final double SCALE = 0.5;
    private static final int ATLAS_WIDTH = 1024;
    /** Transparent border around each glyph in the atlas, so linear filtering does not bleed. */
    private static final int PAD = 1;

    private final Font font;
    private final Lang lang;
    /** Atlas pixels each glyph is widened by (drawn and advanced). */
    final float stretching;
    /** Atlas pixels of extra gap after each character. */
    final float spacing;
    /** GUI pixels the text is raised above the baseline it is given. */
    final float lifting;

    private Map<Character, Glyph> glyphs;
    private BufferedImage atlas;
    private int atlasHeight;
    private int texture;

    public StyledFont(String fileName, int size, float stretching, float spacing, float lifting, Lang lang) {
        try (InputStream in = StyledFont.class.getResourceAsStream("/assets/examplemod/fonts/" + fileName)) {
            this.font = Font.createFont(Font.TRUETYPE_FONT, in).deriveFont((float) size);
        } catch (IOException | FontFormatException e) {
            throw new IllegalStateException("Cannot load font " + fileName, e);
        }
        this.stretching = stretching;
        this.spacing = spacing;
        this.lifting = lifting;
        this.lang = lang;
    }

    /** One character's place in the atlas and its metrics, in atlas pixels. */
    static final class Glyph {
        int u;
        int v;
        int width;
        int height;
        /** Top-left of the atlas rect relative to the pen on the baseline. */
        int offsetX;
        int offsetY;
        float advance;
    }

    /** The glyph of {@code c}, or null when the atlas does not hold it. */
    Glyph glyph(char c) {
        return glyphs().get(c);
    }

    int atlasWidth() {
        return ATLAS_WIDTH;
    }

    int atlasHeight() {
        glyphs();
        return atlasHeight;
    }

    /** The atlas texture; made on the first call, which needs a current GL context. */
    int texture() {
        if (texture == 0) {
            upload();
        }
        return texture;
    }

    private synchronized Map<Character, Glyph> glyphs() {
        if (glyphs == null) {
            build();
        }
        return glyphs;
    }

    private void build() {
        FontRenderContext frc = new FontRenderContext(null, true, true);
        Map<Character, Glyph> map = new HashMap<>();
        List<GlyphVector> shapes = new ArrayList<>();
        List<Glyph> placed = new ArrayList<>();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        String chars = lang.getChars();
        for (int i = 0; i < chars.length(); i++) {
            char c = chars.charAt(i);
            if (!font.canDisplay(c)) {
                continue;
            }
            GlyphVector gv = font.createGlyphVector(frc, String.valueOf(c));
            Rectangle bounds = gv.getPixelBounds(frc, 0, 0);
            Glyph g = new Glyph();
            g.advance = gv.getGlyphMetrics(0).getAdvance();
            map.put(c, g);
            if (bounds.isEmpty()) {
                continue;
            }
            g.width = bounds.width + 2 * PAD;
            g.height = bounds.height + 2 * PAD;
            g.offsetX = bounds.x - PAD;
            g.offsetY = bounds.y - PAD;
            if (x + g.width > ATLAS_WIDTH) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            g.u = x;
            g.v = y;
            x += g.width;
            rowHeight = Math.max(rowHeight, g.height);
            shapes.add(gv);
            placed.add(g);
        }
        atlasHeight = 1;
        while (atlasHeight < y + rowHeight) {
            atlasHeight *= 2;
        }

        atlas = new BufferedImage(ATLAS_WIDTH, atlasHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = atlas.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        g2.setColor(java.awt.Color.WHITE);
        for (int i = 0; i < placed.size(); i++) {
            Glyph g = placed.get(i);
            g2.drawGlyphVector(shapes.get(i), g.u - g.offsetX, g.v - g.offsetY);
        }
        g2.dispose();
        glyphs = map;
    }

    private void upload() {
        int height = atlasHeight();
        int[] argb = atlas.getRGB(0, 0, ATLAS_WIDTH, height, null, 0, ATLAS_WIDTH);
        ByteBuffer pixels = BufferUtils.createByteBuffer(argb.length * 4);
        for (int p : argb) {
            pixels.put((byte) 255).put((byte) 255).put((byte) 255).put((byte) (p >>> 24));
        }
        pixels.flip();

        int previous = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
        int id = GL11.glGenTextures();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, ATLAS_WIDTH, height, 0,
                GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, previous);
        texture = id;
        atlas = null;
    }
}
