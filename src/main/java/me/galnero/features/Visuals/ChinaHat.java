/*
 * After each player render, draws a translucent cone with an outlined rim above the local player,
 * and above friends when showOnFriends is "Вкл". onEnable finds a FriendManager by reading
 * FeatureManager's static features field through reflection, and setFriendManager can also set it
 * directly. Rendering pushes the matrix, lifts it above the player, switches blend, depth, texture
 * and cull state, and draws a triangle strip and then a line strip through the Tessellator. It
 * then restores that state and pops.
 */
package me.galnero.features.Visuals;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.galnero.features.Feature;
import me.galnero.features.FeatureManager;
import me.galnero.features.Setting.Colors;
import me.galnero.features.Setting.FriendManager;
import me.galnero.features.Setting.ModeSetting;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.lwjgl.opengl.GL11;

public class ChinaHat extends Feature {

    /**
     * Compared as the exact string "Вкл" in onRenderPlayer; any other value hides hats on friends.
     */
    public final ModeSetting showOnFriends = new ModeSetting(
            "Показывать на друзьях",
            "Вкл",
            "Вкл", "Выкл"
    );

    /**
     * Null until onEnable or setFriendManager sets it. While it is null no one counts as a friend,
     * so only the local player gets a hat.
     */
    private FriendManager friendManager;
    private Color color;
    private Color outlineColor;

    public ChinaHat() {
        super("ChinaHat", 0, "Китайская шляпка     §2пкм", Feature.Category.Visuals, "o");
        addSetting(showOnFriends);
    }

    @Override
    public boolean onEnable() {
        boolean enabled = super.onEnable();
        friendManager = findFriendManager();
        return enabled;
    }

    private FriendManager findFriendManager() {
        // Returns the first FriendManager in the list, or null if there is none.
        for (Feature feature : getAllFeatures()) {
            if (feature instanceof FriendManager) {
                return (FriendManager) feature;
            }
        }
        return null;
    }

    private List<Feature> getAllFeatures() {
        try {
            Class<?> featureManagerClass = Class.forName("me.galnero.features.FeatureManager");
            Field featuresField = featureManagerClass.getDeclaredField("features");
            featuresField.setAccessible(true);
            return (List<Feature>) featuresField.get(null);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public void setFriendManager(FriendManager friendManager) {
        this.friendManager = friendManager;
    }

    @SubscribeEvent
    public void onRenderPlayer(RenderPlayerEvent.Post event) {
        // Skips rendering while there is no local player.
        if (FeatureManager.mc.field_71439_g == null) return;

        MatrixStack matrixStack = event.getMatrixStack();
        AbstractClientPlayerEntity player = (AbstractClientPlayerEntity) event.getPlayer();
        float partialTicks = event.getPartialRenderTick();

        // Reference comparison with the local player object.
        boolean isSelf = player == FeatureManager.mc.field_71439_g;
        boolean isFriend = friendManager != null &&
                friendManager.isFriend(player.func_200200_C_().getString());

        boolean showOnFriendsEnabled = showOnFriends.getValue().equals("Вкл");
        boolean shouldRenderHat = isSelf || (isFriend && showOnFriendsEnabled);

        // Players for which func_82150_aj returns true get no hat.
        if (shouldRenderHat && !player.func_82150_aj()) {
            renderChinaHatOnPlayer(matrixStack, player, partialTicks);
        }
    }

    private void renderChinaHatOnPlayer(MatrixStack matrixStack, AbstractClientPlayerEntity player, float partialTicks) {
        matrixStack.func_227860_a_();

        // Example: a func_213302_cg of 1.8 gives 1.925, and 1.98 when func_213453_ef is true.
        double yOffset = player.func_213302_cg() + 0.125;
        if (player.func_213453_ef()) {
            yOffset += 0.055;
        }
        matrixStack.func_227861_a_(0.0, yOffset, 0.0);

        // Colors are rebuilt every frame from Colors.uiColor, so UI color changes show up at once.
        updateColors();

        // Depth writes are off so the translucent cone does not hide what lies behind it. The
        // depth test stays on with GL_LEQUAL, so nearer geometry still covers the hat.
        RenderSystem.enableBlend();
        RenderSystem.depthMask(false);
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableTexture();
        RenderSystem.disableCull();
        RenderSystem.enableDepthTest();
        RenderSystem.depthFunc(GL11.GL_LEQUAL);

        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();

        // Steps of 10 degrees from 0 to 360 give 37 pairs, alternating the apex at height 0.2 with
        // a rim point at radius 0.5. The 360 step repeats 0 and closes the cone.
        buffer.func_181668_a(GL11.GL_TRIANGLE_STRIP, DefaultVertexFormats.field_181706_f);
        for (int angle = 0; angle <= 360; angle += 10) {
            double rad = Math.toRadians(angle);
            double x = Math.cos(rad) * 0.5;
            double z = Math.sin(rad) * 0.5;
            buffer.func_227888_a_(matrixStack.func_227866_c_().func_227870_a_(), 0, 0.2f, 0)
                    .func_227885_a_(color.getRed() / 255.0f, color.getGreen() / 255.0f, color.getBlue() / 255.0f, 0.7f)
                    .func_181675_d();
            buffer.func_227888_a_(matrixStack.func_227866_c_().func_227870_a_(), (float) x, 0, (float) z)
                    .func_227885_a_(color.getRed() / 255.0f, color.getGreen() / 255.0f, color.getBlue() / 255.0f, 0.7f)
                    .func_181675_d();
        }
        tessellator.func_78381_a();

        buffer.func_181668_a(GL11.GL_LINE_STRIP, DefaultVertexFormats.field_181706_f);
        // 361 points at 1-degree steps trace the rim at y 0, with the last point closing the ring.
        for (int angle = 0; angle <= 360; angle++) {
            double rad = Math.toRadians(angle);
            float x = (float) (Math.cos(rad) * 0.5);
            float z = (float) (Math.sin(rad) * 0.5);
            buffer.func_227888_a_(matrixStack.func_227866_c_().func_227870_a_(), x, 0, z)
                    .func_227885_a_(outlineColor.getRed() / 255.0f, outlineColor.getGreen() / 255.0f, outlineColor.getBlue() / 255.0f, 1.0f)
                    .func_181675_d();
        }
        // Set before the draw call so it applies to this line strip.
        RenderSystem.lineWidth(2.5f);
        tessellator.func_78381_a();

        RenderSystem.enableTexture();
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        RenderSystem.defaultBlendFunc();
        // Pops the push made at the start of this method.
        matrixStack.func_227865_b_();
    }

    private void updateColors() {
        color = new Color(Colors.uiColor.getColor());
        // Copies the RGB of color. The vertices pass their own alpha of 1.0 rather than this
        // color's alpha.
        outlineColor = new Color(color.getRed(), color.getGreen(), color.getBlue(), 200);
    }
}
