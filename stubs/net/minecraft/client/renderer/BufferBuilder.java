// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.IVertexBuilder;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.vertex.VertexFormat;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3f;

/**
 * Keeps each finished vertex as an object in a list, where the game writes bytes to a native
 * buffer per the vertex format.
 */
public class BufferBuilder implements IVertexBuilder {
    public static final class Vertex {
        public float x, y, z;
        public float r, g, b, a;
        public float u, v;
    }

    private List<Vertex> vertices = new ArrayList<>();
    private Vertex current = new Vertex();
    private int mode;
    private VertexFormat format;

    /**
     * Starting again while already building simply drops the old vertices; the game throws
     * instead.
     */
    public void func_181668_a(int glMode, VertexFormat format) {
        this.mode = glMode;
        this.format = format;
        this.vertices = new ArrayList<>();
        this.current = new Vertex();
    }

    @Override
    public IVertexBuilder func_227888_a_(Matrix4f matrix, float x, float y, float z) {
        Vector3f p = matrix.transform(x, y, z);
        current.x = p.getX();
        current.y = p.getY();
        current.z = p.getZ();
        return this;
    }

    @Override
    public IVertexBuilder func_227885_a_(float red, float green, float blue, float alpha) {
        current.r = red;
        current.g = green;
        current.b = blue;
        current.a = alpha;
        return this;
    }

    @Override
    public IVertexBuilder func_225586_a_(int red, int green, int blue, int alpha) {
        return func_227885_a_(red / 255.0F, green / 255.0F, blue / 255.0F, alpha / 255.0F);
    }

    @Override
    public IVertexBuilder func_225583_a_(float u, float v) {
        current.u = u;
        current.v = v;
        return this;
    }

    @Override
    public void func_181675_d() {
        vertices.add(current);
        current = new Vertex();
    }

    public List<Vertex> getVertices() {
        return vertices;
    }

    public int getMode() {
        return mode;
    }

    public VertexFormat getFormat() {
        return format;
    }

    // Hands over the finished vertices and starts an empty list.
    List<Vertex> takeVertices() {
        List<Vertex> done = vertices;
        vertices = new ArrayList<>();
        current = new Vertex();
        return done;
    }
}
