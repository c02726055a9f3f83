// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public class Tessellator {
    private static final Tessellator INSTANCE = new Tessellator();

    private final BufferBuilder buffer = new BufferBuilder();
    private List<BufferBuilder.Vertex> lastDrawn = new ArrayList<>();
    private int drawCount;

    public static Tessellator func_178181_a() {
        return INSTANCE;
    }

    public BufferBuilder func_178180_c() {
        return buffer;
    }

    /**
     * Keeps the vertices and counts the call instead of uploading them for drawing.
     */
    public void func_78381_a() {
        lastDrawn = buffer.takeVertices();
        drawCount++;
    }

    public List<BufferBuilder.Vertex> getLastDrawn() {
        return lastDrawn;
    }

    public int getDrawCount() {
        return drawCount;
    }
}
