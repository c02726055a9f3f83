// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.IVertexBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IRenderTypeBuffer {
    IVertexBuilder getBuffer(RenderType type);

    class Impl implements IRenderTypeBuffer {
        private final Map<RenderType, BufferBuilder> builders = new HashMap<>();
        private final Map<RenderType, List<BufferBuilder.Vertex>> finished = new HashMap<>();

        @Override
        public IVertexBuilder getBuffer(RenderType type) {
            BufferBuilder builder = builders.get(type);
            if (builder == null) {
                builder = new BufferBuilder();
                builders.put(type, builder);
            }
            return builder;
        }

        /**
         * Keeps the vertices for getFinished instead of drawing them; a later finish of the same
         * type replaces them.
         */
        public void func_228462_a_(RenderType type) {
            BufferBuilder builder = builders.get(type);
            if (builder != null) {
                finished.put(type, builder.takeVertices());
            }
        }

        public List<BufferBuilder.Vertex> getFinished(RenderType type) {
            List<BufferBuilder.Vertex> list = finished.get(type);
            return list != null ? list : new ArrayList<BufferBuilder.Vertex>();
        }
    }
}
