package me.galnero.helpers.util.render;

import java.awt.Color;

import org.lwjgl.opengl.GL11;

/**
 * Flat shapes drawn with GL11 immediate mode in GUI coordinates (y down). Each method enables
 * blending, draws untextured, and then restores texturing, the current colour, face culling and
 * the shade model it found. Corner colour arrays are top-left, top-right, bottom-right, bottom-left.
 */
public final class DrawHelper {
    private static final int CORNER_SEGMENTS = 10;
    private static final double CIRCLE_STEP = 5;

    private static boolean textured;
    private static boolean cull;
    private static int shadeModel;
    private static final float[] savedColor = new float[4];

    private DrawHelper() {
    }

    /** Fills x..x+w, y..y+h. */
    public static void drawRect(double x, double y, double w, double h, Color color) {
        if (w <= 0 || h <= 0) {
            return;
        }
        begin();
        color(color);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2d(x, y);
        GL11.glVertex2d(x, y + h);
        GL11.glVertex2d(x + w, y + h);
        GL11.glVertex2d(x + w, y);
        GL11.glEnd();
        end();
    }

    /** Fills x..x+w and y-h..y with corners of radius r: y is the bottom edge. */
    public static void drawRoundedRect(double x, double y, double w, double h, double r, Color color) {
        drawRoundedGradientRect(x, y, w, h, r, new Color[] {color, color, color, color});
    }

    /** The box of drawRoundedRect, coloured from its four corners. */
    public static void drawRoundedGradientRect(double x, double y, double w, double h, double r, Color[] colors) {
        if (w <= 0 || h <= 0) {
            return;
        }
        Box box = new Box(x, y - h, x + w, y, colors);
        begin();
        fill(box, box.left, box.top, box.right, box.bottom, radius(r, w, h));
        end();
    }

    /**
     * The box of drawRoundedRect, coloured from its four corners, whose outer {@code blur} pixels
     * fade to transparent.
     */
    public static void drawRoundedGradientBlurredRect(double x, double y, double w, double h, double r, double blur,
            Color[] colors) {
        if (w <= 0 || h <= 0) {
            return;
        }
        Box box = new Box(x, y - h, x + w, y, colors);
        double outer = radius(r, w, h);
        double b = Math.max(0, Math.min(blur, Math.min(w, h) / 2));
        double inner = Math.max(0, outer - b);
        begin();
        fill(box, box.left + b, box.top + b, box.right - b, box.bottom - b, inner);
        ring(box, b, outer, inner, 0);
        end();
    }

    /** A border of {@code width} pixels just inside x..x+w, y..y+h, with corners of radius r. */
    public static void drawRoundedOutline(double x, double y, double w, double h, double r, double width, Color color) {
        if (w <= 0 || h <= 0 || width <= 0) {
            return;
        }
        Box box = new Box(x, y, x + w, y + h, new Color[] {color, color, color, color});
        double outer = radius(r, w, h);
        double lw = Math.min(width, Math.min(w, h) / 2);
        begin();
        ring(box, lw, outer, Math.max(0, outer - lw), 1);
        end();
    }

    public static void drawCircle(double cx, double cy, double r, Color color) {
        if (r <= 0) {
            return;
        }
        begin();
        color(color);
        GL11.glBegin(GL11.GL_TRIANGLE_FAN);
        GL11.glVertex2d(cx, cy);
        for (double a = 0; a <= 360; a += CIRCLE_STEP) {
            double rad = Math.toRadians(a);
            GL11.glVertex2d(cx + Math.sin(rad) * r, cy - Math.cos(rad) * r);
        }
        GL11.glEnd();
        end();
    }

    /** A full ring from radius r inwards by {@code width}. */
    public static void drawCircleOutline(double cx, double cy, double r, double width, Color color) {
        drawCircleOutline(cx, cy, r, width, 360, CIRCLE_STEP, color);
    }

    /**
     * An arc of the ring from radius r inwards by {@code width}: {@code degrees} (at most 360) from
     * the top, clockwise, in segments of {@code step} degrees.
     */
    public static void drawCircleOutline(double cx, double cy, double r, double width, double degrees, double step,
            Color color) {
        if (r <= 0 || width <= 0 || degrees <= 0 || step <= 0) {
            return;
        }
        double end = Math.min(degrees, 360);
        double inner = Math.max(0, r - width);
        begin();
        color(color);
        GL11.glBegin(GL11.GL_TRIANGLE_STRIP);
        for (double a = 0; ; a += step) {
            double rad = Math.toRadians(Math.min(a, end));
            double sin = Math.sin(rad);
            double cos = Math.cos(rad);
            GL11.glVertex2d(cx + sin * r, cy - cos * r);
            GL11.glVertex2d(cx + sin * inner, cy - cos * inner);
            if (a >= end) {
                break;
            }
        }
        GL11.glEnd();
        end();
    }

    /** A line of {@code width} pixels from (x1, y1) to (x2, y2), with a head at (x2, y2). */
    public static void drawArrow(double x1, double y1, double x2, double y2, double width, Color color) {
        double length = Math.hypot(x2 - x1, y2 - y1);
        if (width <= 0 || length == 0) {
            return;
        }
        double dx = (x2 - x1) / length;
        double dy = (y2 - y1) / length;
        double headLength = Math.min(length, width * 3 + 2);
        double headHalf = width * 2 + 1;
        double baseX = x2 - dx * headLength;
        double baseY = y2 - dy * headLength;
        double nx = -dy * width / 2;
        double ny = dx * width / 2;
        begin();
        color(color);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2d(x1 + nx, y1 + ny);
        GL11.glVertex2d(baseX + nx, baseY + ny);
        GL11.glVertex2d(baseX - nx, baseY - ny);
        GL11.glVertex2d(x1 - nx, y1 - ny);
        GL11.glEnd();
        GL11.glBegin(GL11.GL_TRIANGLES);
        GL11.glVertex2d(x2, y2);
        GL11.glVertex2d(baseX - dy * headHalf, baseY + dx * headHalf);
        GL11.glVertex2d(baseX + dy * headHalf, baseY - dx * headHalf);
        GL11.glEnd();
        end();
    }

    /** A rectangle with corner colours, for interpolating a colour anywhere in it. */
    private static final class Box {
        final double left;
        final double top;
        final double right;
        final double bottom;
        final Color[] colors;

        Box(double left, double top, double right, double bottom, Color[] colors) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.colors = colors;
        }

        /** Sets the GL colour at (px, py), its alpha multiplied by {@code alpha}. */
        void colorAt(double px, double py, double alpha) {
            double u = Math.max(0, Math.min(1, (px - left) / (right - left)));
            double v = Math.max(0, Math.min(1, (py - top) / (bottom - top)));
            double[] c = new double[4];
            mix(c, colors[0], (1 - u) * (1 - v));
            mix(c, colors[1], u * (1 - v));
            mix(c, colors[2], u * v);
            mix(c, colors[3], (1 - u) * v);
            GL11.glColor4d(c[0] / 255, c[1] / 255, c[2] / 255, c[3] / 255 * alpha);
        }

        private static void mix(double[] c, Color color, double weight) {
            c[0] += color.getRed() * weight;
            c[1] += color.getGreen() * weight;
            c[2] += color.getBlue() * weight;
            c[3] += color.getAlpha() * weight;
        }
    }

    private static double radius(double r, double w, double h) {
        return Math.max(0, Math.min(r, Math.min(w, h) / 2));
    }

    /** Points around a rounded rectangle, clockwise from the top-left corner's left end. */
    private static double[][] outline(double left, double top, double right, double bottom, double r) {
        double[][] centres = {
            {left + r, top + r}, {right - r, top + r}, {right - r, bottom - r}, {left + r, bottom - r}
        };
        double[][] points = new double[4 * (CORNER_SEGMENTS + 1)][];
        int n = 0;
        for (int corner = 0; corner < 4; corner++) {
            for (int i = 0; i <= CORNER_SEGMENTS; i++) {
                double a = Math.toRadians(180 + corner * 90 + 90.0 * i / CORNER_SEGMENTS);
                points[n++] = new double[] {centres[corner][0] + Math.cos(a) * r, centres[corner][1] + Math.sin(a) * r};
            }
        }
        return points;
    }

    private static void fill(Box box, double left, double top, double right, double bottom, double r) {
        double[][] points = outline(left, top, right, bottom, r);
        double cx = (left + right) / 2;
        double cy = (top + bottom) / 2;
        GL11.glBegin(GL11.GL_TRIANGLE_FAN);
        box.colorAt(cx, cy, 1);
        GL11.glVertex2d(cx, cy);
        for (int i = 0; i <= points.length; i++) {
            double[] p = points[i % points.length];
            box.colorAt(p[0], p[1], 1);
            GL11.glVertex2d(p[0], p[1]);
        }
        GL11.glEnd();
    }

    /**
     * The band between the box's edge (corner radius {@code outerRadius}) and the box inset by
     * {@code inset} (corner radius {@code innerRadius}); the edge side's alpha is multiplied by
     * {@code edgeAlpha}.
     */
    private static void ring(Box box, double inset, double outerRadius, double innerRadius, double edgeAlpha) {
        double[][] outer = outline(box.left, box.top, box.right, box.bottom, outerRadius);
        double[][] inner = outline(box.left + inset, box.top + inset, box.right - inset, box.bottom - inset,
                innerRadius);
        GL11.glBegin(GL11.GL_TRIANGLE_STRIP);
        for (int i = 0; i <= outer.length; i++) {
            double[] o = outer[i % outer.length];
            double[] p = inner[i % inner.length];
            box.colorAt(o[0], o[1], edgeAlpha);
            GL11.glVertex2d(o[0], o[1]);
            box.colorAt(p[0], p[1], 1);
            GL11.glVertex2d(p[0], p[1]);
        }
        GL11.glEnd();
    }

    private static void color(Color color) {
        GL11.glColor4d(color.getRed() / 255.0, color.getGreen() / 255.0, color.getBlue() / 255.0,
                color.getAlpha() / 255.0);
    }

    private static void begin() {
        textured = GL11.glIsEnabled(GL11.GL_TEXTURE_2D);
        cull = GL11.glIsEnabled(GL11.GL_CULL_FACE);
        shadeModel = GL11.glGetInteger(GL11.GL_SHADE_MODEL);
        GL11.glGetFloatv(GL11.GL_CURRENT_COLOR, savedColor);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glShadeModel(GL11.GL_SMOOTH);
    }

    private static void end() {
        if (textured) {
            GL11.glEnable(GL11.GL_TEXTURE_2D);
        }
        if (cull) {
            GL11.glEnable(GL11.GL_CULL_FACE);
        }
        GL11.glShadeModel(shadeModel);
        GL11.glColor4f(savedColor[0], savedColor[1], savedColor[2], savedColor[3]);
    }
}
