// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.client.renderer.entity.model;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.vector.Matrix4f;

public class PlayerModel<T extends LivingEntity> {
    public int capeRenders;
    private IVertexBuilder lastBuffer;
    private int lastLight;
    private int lastOverlay;
    private Matrix4f lastMatrix;

    public void func_228289_b_(MatrixStack matrixStack, IVertexBuilder buffer, int light, int overlay) {
        capeRenders++;
        lastBuffer = buffer;
        lastLight = light;
        lastOverlay = overlay;
        lastMatrix = new Matrix4f(matrixStack.func_227866_c_().func_227870_a_());
    }

    public IVertexBuilder getLastBuffer() {
        return lastBuffer;
    }

    public int getLastLight() {
        return lastLight;
    }

    public int getLastOverlay() {
        return lastOverlay;
    }

    public Matrix4f getLastMatrix() {
        return lastMatrix;
    }
}
