/*
 * Draws a textured cape on the local player, and on friends when friendCapes is "Вкл", after the
 * standard player render. Players for which func_82150_aj returns true are skipped, as are players
 * whose cape part is off and players with Items.field_185160_cR in the chest slot. The cape's
 * rotation is built from the blended body yaw, a motion vector made from two pairs of positions, a
 * walk bob term, and the crouch and run states. The result is drawn with the player model's
 * func_228289_b_ and the texture picked by capeStyle. FriendManager discovery works by reflection
 * on FeatureManager's features field, or through setFriendManager.
 */
package me.galnero.features.Visuals;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.galnero.features.Feature;
import me.galnero.features.FeatureManager;
import me.galnero.features.Setting.FriendManager;
import me.galnero.features.Setting.ModeSetting;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.player.PlayerModelPart;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class CustomCape extends Feature {
    /**
     * Overwritten on every render: 0.3 while crouching and 0 otherwise.
     */
    private float crouchAnim = 0.75f;
    /**
     * Overwritten on every render: 0.1 while running and 0 otherwise.
     */
    private float runAnim = 0.1f;
    private boolean wasCrouch = false;

    /**
     * Both textures live in the "examplemod" namespace under skins/.
     */
    private final ResourceLocation defaultCapeTexture = new ResourceLocation("examplemod", "skins/custom_cape.png");
    private final ResourceLocation germanyCapeTexture = new ResourceLocation("examplemod", "skins/germany_cape.png");

    private FriendManager friendManager;

    public final ModeSetting capeStyle = new ModeSetting(
            "Стиль плаща",
            "Стандартный",
            "Стандартный", "Германия"
    );

    public final ModeSetting friendCapes = new ModeSetting(
            "Плащи на друзьях",
            "Вкл",
            "Вкл", "Выкл"
    );

    public CustomCape() {
        super("Custom Cape", 0, "кастомный плащ     §2пкм", Feature.Category.Visuals, "Cape");
        addSetting(capeStyle);
        addSetting(friendCapes);
    }

    @Override
    public boolean onEnable() {
        boolean enabled = super.onEnable();
        friendManager = findFriendManager();
        return enabled;
    }

    private ResourceLocation getCurrentCapeTexture() {
        // Any value other than "Германия" falls back to the default texture.
        switch(capeStyle.getValue()) {
            case "Германия":
                return germanyCapeTexture;
            case "Стандартный":
            default:
                return defaultCapeTexture;
        }
    }

    private FriendManager findFriendManager() {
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
            // Any reflection failure yields an empty list, so findFriendManager returns null and
            // only the local player gets a cape.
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
        IRenderTypeBuffer buffer = event.getBuffers();
        int packedLight = event.getLight();
        AbstractClientPlayerEntity player = (AbstractClientPlayerEntity) event.getPlayer();
        float partialTicks = event.getPartialRenderTick();

        boolean isSelf = player == FeatureManager.mc.field_71439_g;
        boolean isFriend = friendManager != null &&
                friendManager.isFriend(player.func_200200_C_().getString());

        boolean showFriendCapes = friendCapes.getValue().equals("Вкл");
        boolean shouldRenderCape = isSelf || (isFriend && showFriendCapes);

        // Also requires func_175148_a(PlayerModelPart.CAPE) to return true.
        if (shouldRenderCape && !player.func_82150_aj() &&
                player.func_175148_a(PlayerModelPart.CAPE)) {

            ItemStack chestStack = player.func_184582_a(EquipmentSlotType.CHEST);
            if (chestStack.func_77973_b() != Items.field_185160_cR) {
                renderCustomCape(matrixStack, buffer, packedLight, player, partialTicks, event);
            }
        }
    }

    private void renderCustomCape(MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight,
                                  AbstractClientPlayerEntity player, float partialTicks, RenderPlayerEvent.Post event) {
        matrixStack.func_227860_a_();

        // Blends the previous and current body yaw by partialTicks: 10 and 30 with partialTicks
        // 0.5 give 20.
        float bodyYaw = player.field_70760_ar + (player.field_70761_aq - player.field_70760_ar) * partialTicks;
        // 0.017453292 is π/180, which converts degrees to radians.
        float rotationRadians = bodyYaw * 0.017453292F;

        // Offset of 0.1 along the body direction. At yaw 0, offsetX is 0 and offsetZ is -0.1.
        double offsetX = Math.sin(rotationRadians) * 0.1;
        double offsetZ = -Math.cos(rotationRadians) * 0.1;

        boolean isCrouching = player.func_213453_ef();
        if (isCrouching != wasCrouch) {
            this.wasCrouch = isCrouching;
        }
        this.crouchAnim = isCrouching ? 0.3f : 0.0f;
        float crouchOffset = this.crouchAnim;

        boolean isRunning = player.func_70051_ag();
        this.runAnim = isRunning ? 0.1f : 0.0f;
        float runOffset = this.runAnim;

        // Crouching raises the anchor by 0.3.
        float yOffset = player.func_213302_cg() - 0.4F + crouchOffset;

        matrixStack.func_227861_a_(offsetX, yOffset, offsetZ);
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F - bodyYaw));

        // Each component is the difference between two positions, each blended by partialTicks,
        // and it drives the swing angles below.
        double velX = MathHelper.func_219803_d(partialTicks, player.field_71091_bM, player.field_71094_bP) -
                MathHelper.func_219803_d(partialTicks, player.field_70169_q, player.func_226277_ct_());
        double velY = MathHelper.func_219803_d(partialTicks, player.field_71096_bN, player.field_71095_bQ) -
                MathHelper.func_219803_d(partialTicks, player.field_70167_r, player.func_226278_cu_());
        double velZ = MathHelper.func_219803_d(partialTicks, player.field_71097_bO, player.field_71085_bR) -
                MathHelper.func_219803_d(partialTicks, player.field_70166_s, player.func_226281_cx_());

        double sinYaw = MathHelper.func_76126_a(rotationRadians);
        double negCosYaw = -MathHelper.func_76134_b(rotationRadians);

        float swingPitch = (float)velY * 10.0F;
        // velY times 10, bounded to -6..32.
        swingPitch = MathHelper.func_76131_a(swingPitch, -6.0F, 32.0F);

        // Motion projected onto the facing direction, times 100, bounded to 0..150. Example: velX
        // 0.5, velZ 0 and yaw 90 degrees give sinYaw 1 and negCosYaw near 0, so backLean is 50.
        float backLean = (float)(velX * sinYaw + velZ * negCosYaw) * 100.0F;
        backLean = MathHelper.func_76131_a(backLean, 0.0F, 150.0F);

        // Sideways component of the motion, times 100, bounded to ±20.
        float sideLean = (float)(velX * negCosYaw - velZ * sinYaw) * 100.0F;
        sideLean = MathHelper.func_76131_a(sideLean, -20.0F, 20.0F);

        if (backLean < 0.0F) backLean = 0.0F;

        // Adds a walk bob: sin of the blended field_70141_P/field_70140_Q value times 6, scaled by
        // 32 and by walkSwing.
        float walkSwing = MathHelper.func_219799_g(partialTicks, player.field_71107_bF, player.field_71109_bG);
        swingPitch += MathHelper.func_76126_a(MathHelper.func_219799_g(partialTicks, player.field_70141_P, player.field_70140_Q)
                * 6.0F) * 32.0F * walkSwing;

        // Example: backLean 50, swingPitch 0, crouching (0.3) and not running give -(6 + 25 + 0) -
        // 30 = -61 degrees.
        float xRotation = -(6.0F + backLean / 2.0F + swingPitch);
        xRotation -= crouchOffset * 100.0F;
        xRotation -= runOffset * 50.0F;

        matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(xRotation));
        matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(-(sideLean / 2.0F)));
        // Turns back by 180 degrees after the tilt. The later (-1, -1, 1) scale then mirrors x and
        // y for the model's orientation.
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(-180.0F));

        if (isRunning) {
            // Sway driven by field_70173_aa. Its amplitude is sin × 0.1 × 5, so at most 0.5
            // degrees.
            float runWave = MathHelper.func_76126_a(player.field_70173_aa * 0.5F) * runOffset * 5.0F;
            matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(runWave));
        }
        if (isCrouching) {
            // A slower sway using field_70173_aa × 0.2, with an amplitude of at most 0.3 × 3 = 0.9
            // degrees.
            float crouchWave = (float)Math.sin(player.field_70173_aa * 0.2) * crouchOffset * 3.0F;
            matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_( crouchWave));
        }

        matrixStack.func_227862_a_(-1.0F, -1.0F, 1.0F);

        // Draws the renderer's model, cast to PlayerModel, into a buffer built from the chosen
        // cape texture, using the event's packed light.
        IVertexBuilder vertexBuilder = buffer.getBuffer(RenderType.func_228634_a_(getCurrentCapeTexture()));
        ((PlayerModel<?>)event.getRenderer().func_217764_d()).func_228289_b_(
                matrixStack, vertexBuilder, packedLight, OverlayTexture.field_229196_a_);

        // Pops the push made at the start of this method, leaving the event's stack as it was.
        matrixStack.func_227865_b_();
    }
}
