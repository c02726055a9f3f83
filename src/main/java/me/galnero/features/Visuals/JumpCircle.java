/*
 * Draws a growing, spinning, fading textured circle wherever the client player jumps. onJump
 * records a Circle holding a position and a timestamp, but only when func_233570_aj_ returns true.
 * onWorldRender drops circles older than lifeTime. It then draws each remaining circle as one flat
 * quad, with size, rotation and transparency taken from its age. circleList is the only state
 * shared between the two handlers, and onDisable empties it.
 */
package me.galnero.features.Visuals;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.galnero.features.Feature;
import me.galnero.features.FeatureManager;
import me.galnero.features.Setting.Colors;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Quaternion;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.lwjgl.opengl.GL11;

public class JumpCircle extends Feature {
    /**
     * Written by onJump and by the expiry filter and read by the render loop; copy-on-write means
     * each change replaces the backing array rather than editing it in place.
     */
    private final List<Circle> circleList = new CopyOnWriteArrayList<>();
    private final ResourceLocation textureCircle = new ResourceLocation("examplemod", "skins/circle.png");
    /**
     * Milliseconds, since it is compared with differences of System.currentTimeMillis().
     */
    private final int lifeTime = 2900;
    /**
     * Total degrees turned over a circle's life, because the Quaternion is built with its degrees
     * flag set to true.
     */
    private final float speedRotation = 260f;
    /**
     * Side length in world units that the quad reaches when progress hits 1.
     */
    private final float circleSize = 2.5f;

    private static final Vector3f UP_VECTOR = new Vector3f(0, 1, 0);
    private static final float Y_OFFSET = 0.01f;

    public JumpCircle() {
        super("JumpCircle", 0, "Отображает круг при прыжке", Category.Visuals, "JumpCircle");
    }

    @Override
    public void onDisable() {
        circleList.clear();
        super.onDisable();
    }

    @SubscribeEvent
    public void onJump(LivingEvent.LivingJumpEvent event) {
        if (!(event.getEntityLiving() instanceof ClientPlayerEntity)) return;

        ClientPlayerEntity player = (ClientPlayerEntity) event.getEntityLiving();
        // The position is taken from func_213303_ch at the moment of the jump and never updated
        // afterwards.
        if (player.func_233570_aj_()) {
            circleList.add(new Circle(player.func_213303_ch(), System.currentTimeMillis()));
        }
    }

    @SubscribeEvent
    public void onWorldRender(RenderWorldLastEvent event) {
        if (FeatureManager.mc.field_71439_g == null || FeatureManager.mc.field_71441_e == null) return;

        MatrixStack matrixStack = event.getMatrixStack();
        Vector3d cameraPos = FeatureManager.mc.field_71460_t.func_215316_n().func_216785_c();
        long currentTime = System.currentTimeMillis();

        // The stack and render state pushed here are popped in the finally block, so they are
        // restored even if drawing throws.
        matrixStack.func_227860_a_();
        RenderSystem.pushMatrix();
        RenderSystem.pushTextureAttributes();

        try {
            // Expiring entries first keeps age at or below lifeTime in the loop, and the Math.min
            // below still clamps progress to 1.
            circleList.removeIf(circle -> currentTime - circle.getCreationTime() > lifeTime);

            // Entries are appended in creation order, so walking backward draws the newest first
            // and the oldest last.
            for (int i = circleList.size() - 1; i >= 0; i--) {
                Circle circle = circleList.get(i);
                long age = currentTime - circle.getCreationTime();
                // For example, an age of 1450 ms gives progress 0.5, size 1.25, rotation 130
                // degrees and alpha 0.5.
                float progress = Math.min(age / (float) lifeTime, 1.0f);

                float size = circleSize * progress;
                float rotation = progress * speedRotation;
                float alpha = 1.0f - progress;

                renderCircle(matrixStack, circle, cameraPos, size, rotation, alpha);
            }
        } finally {
            RenderSystem.popMatrix();
            RenderSystem.popAttributes();
            matrixStack.func_227865_b_();
        }
    }

    private void renderCircle(MatrixStack matrixStack, Circle circle, Vector3d cameraPos,
                              float size, float rotation, float alpha) {
        matrixStack.func_227860_a_();

        Vector3d pos = circle.getPosition();
        // Subtracting the camera position places the circle relative to the viewer rather than at
        // absolute world coordinates.
        matrixStack.func_227861_a_(
                pos.func_82615_a() - cameraPos.field_72450_a,
                pos.func_82617_b() - cameraPos.field_72448_b,
                pos.func_82616_c() - cameraPos.field_72449_c
        );

        // Turns the quad about the vertical axis by rotation degrees.
        matrixStack.func_227863_a_(
                new Quaternion(UP_VECTOR, rotation, true)
        );

        setupRenderState();
        renderTexture(matrixStack, size, alpha);
        cleanupRenderState();

        matrixStack.func_227865_b_();
    }

    private void setupRenderState() {
        RenderSystem.enableBlend();
        // With depth testing off, circles draw over any geometry in front of them;
        // cleanupRenderState turns it back on.
        RenderSystem.disableDepthTest();
        // GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA give ordinary alpha blending.
        RenderSystem.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // A white, opaque multiplier leaves the vertex colors as the only tint.
        RenderSystem.color4f(1.0f, 1.0f, 1.0f, 1.0f);
    }

    private void renderTexture(MatrixStack matrixStack, float size, float alpha) {
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();

        FeatureManager.mc.func_110434_K().func_110577_a(textureCircle);
        buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181709_i);

        // The true flag keeps the alpha byte of uiColor, which is then scaled by the fade; for
        // example, 255 × 0.5 gives 127.
        Color baseColor = new Color(Colors.uiColor.getColor(), true);
        int red = baseColor.getRed();
        int green = baseColor.getGreen();
        int blue = baseColor.getBlue();
        int alphaComponent = (int) (baseColor.getAlpha() * alpha);

        // The quad is centred on the translated origin with sides of length size.
        float halfSize = size / 2f;

        // Y_OFFSET lifts the flat quad slightly above the jump position. The UVs
        // span the whole texture.
        addVertex(buffer, matrixStack, -halfSize, Y_OFFSET, -halfSize, 0f, 0f, red, green, blue, alphaComponent);
        addVertex(buffer, matrixStack, -halfSize, Y_OFFSET, halfSize, 0f, 1f, red, green, blue, alphaComponent);
        addVertex(buffer, matrixStack, halfSize, Y_OFFSET, halfSize, 1f, 1f, red, green, blue, alphaComponent);
        addVertex(buffer, matrixStack, halfSize, Y_OFFSET, -halfSize, 1f, 0f, red, green, blue, alphaComponent);

        // Draws the four buffered vertices as one quad.
        tessellator.func_78381_a();
    }

    private void addVertex(BufferBuilder buffer, MatrixStack matrixStack,
                           float x, float y, float z, float u, float v,
                           int red, int green, int blue, int alpha) {
        // Each vertex is given its position with the stack's current matrix, then texture
        // coordinates, then color; this order must match the vertex format chosen in
        // renderTexture.
        buffer.func_227888_a_(matrixStack.func_227866_c_().func_227870_a_(), x, y, z)
                .func_225583_a_(u, v)
                .func_225586_a_(red, green, blue, alpha)
                .func_181675_d();
    }

    private void cleanupRenderState() {
        RenderSystem.disableBlend();
        RenderSystem.enableDepthTest();
    }

    /**
     * Fixed once created; a circle's age is always measured from creationTime.
     */
    private static class Circle {
        private final Vector3d position;
        private final long creationTime;

        public Circle(Vector3d position, long creationTime) {
            this.position = position;
            this.creationTime = creationTime;
        }

        public Vector3d getPosition() { return position; }
        public long getCreationTime() { return creationTime; }
    }
}
