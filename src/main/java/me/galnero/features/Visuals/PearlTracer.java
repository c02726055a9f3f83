/*
 * Predicts and draws where ender pearls in the client world will land, and can make them glow. On
 * each world render pass, onRender finds every pearl and applies the Glow choice. If Tracer is on,
 * it steps a simple gravity model forward from the pearl's current position and velocity into
 * trajectoryPoints, then draws those points right away as line segments in the UI colour. The
 * point list is shared state: each pearl overwrites it before it is drawn, and it is emptied when
 * no pearl remains.
 */
package me.galnero.features.Visuals;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import me.galnero.features.Feature;
import me.galnero.features.FeatureManager;
import me.galnero.features.Setting.Colors;
import me.galnero.features.Setting.ModeSetting;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EnderPearlEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class PearlTracer extends Feature {
    /**
     * Filled by calculateFullTrajectory and read by the draw methods in the same pass, so it only
     * ever holds the path of the pearl processed last.
     */
    private List<Vector3d> trajectoryPoints = new ArrayList<>();
    /**
     * Refreshed from Colors.uiColor at the start of every render pass, so a colour change shows on
     * the next frame.
     */
    private Color tracerColor;

    private ModeSetting glowSetting = new ModeSetting("Glow", "Enabled", "Enabled", "Disabled")
            .setVisibility(() -> true);

    private ModeSetting tracerSetting = new ModeSetting("Tracer", "Enabled", "Enabled", "Disabled")
            .setVisibility(() -> true);

    public PearlTracer() {
        super("PearlTracer", 0, "Показывает траекторию падания перла  §2пкм", Category.Visuals, "v");
        addSetting(glowSetting);
        addSetting(tracerSetting);
    }

    @SubscribeEvent
    public void onRender(RenderWorldLastEvent event) {
        // Skips the pass while the client has no player or world loaded.
        if (FeatureManager.mc.field_71439_g == null || FeatureManager.mc.field_71441_e == null) return;

        MatrixStack matrixStack = event.getMatrixStack();
        updateColor();

        boolean hasPearl = false;

        // With several pearls, each one recomputes and draws its own path before the next
        // overwrites the list.
        for (Entity entity : FeatureManager.mc.field_71441_e.func_217416_b()) {
            if (entity instanceof EnderPearlEntity) {
                hasPearl = true;

                // Обрабатываем глоу
                if (glowSetting.isSelected("Enabled")) {
                    // Glow is set again on every pass, so turning the setting off also clears it
                    // on pearls already in flight.
                    entity.func_184195_f(true);
                } else {
                    entity.func_184195_f(false);
                }

                // Обрабатываем трейсер
                if (tracerSetting.isSelected("Enabled")) {
                    EnderPearlEntity pearl = (EnderPearlEntity) entity;
                    calculateFullTrajectory(pearl);
                    drawSmoothTrajectory(matrixStack, event.getPartialTicks());
                }
            }
        }

        // Если перла нет, очищаем траекторию
        if (!hasPearl) {
            trajectoryPoints.clear();
        }
    }

    private void updateColor() {
        tracerColor = new Color(Colors.uiColor.getColor());
    }

    private void calculateFullTrajectory(EnderPearlEntity pearl) {
        World world = pearl.field_70170_p;
        Vector3d startPos = pearl.func_213303_ch();
        Vector3d velocity = pearl.func_213322_ci();

        trajectoryPoints.clear();
        trajectoryPoints.add(startPos);

        // Each step moves the position by vel * 0.05 and lowers vertical velocity by 0.03 * 0.05 =
        // 0.0015; with vel.y 1.5 the first step rises 0.075 and leaves vel.y at 1.4985.
        double gravity = 0.03;
        double timeStep = 0.05;
        int maxSteps = 1000;

        Vector3d pos = startPos;
        Vector3d vel = velocity;
        Vector3d impactPoint = null;

        // At most 1000 steps; the loop ends early once an impact is recorded.
        for (int i = 0; i < maxSteps && impactPoint == null; i++) {
            Vector3d oldPos = pos;
            pos = pos.func_178787_e(vel.func_186678_a(timeStep));
            vel = vel.func_72441_c(0, -gravity * timeStep, 0);

            // Принудительно проверяем падение на землю (Y=0)
            if (pos.field_72448_b <= 0) {
                impactPoint = new Vector3d(pos.field_72450_a, 0, pos.field_72449_c);
                trajectoryPoints.add(impactPoint);
                break;
            }

            // Only the segment between the previous and new position is tested, against block
            // collision shapes, with fluids ignored and the pearl itself as the context entity.
            RayTraceContext context = new RayTraceContext(
                    oldPos,
                    pos,
                    RayTraceContext.BlockMode.COLLIDER,
                    RayTraceContext.FluidMode.NONE,
                    pearl
            );

            BlockRayTraceResult result = world.func_217299_a(context);

            if (result.func_216346_c() == RayTraceResult.Type.BLOCK) {
                impactPoint = result.func_216347_e();
                trajectoryPoints.add(impactPoint);
                break;
            }

            trajectoryPoints.add(pos);
        }

        // Если не нашли точку столкновения, ищем ближайшую поверхность ниже
        if (impactPoint == null) {
            Vector3d groundPoint = findExactGroundPoint(world, pos);
            trajectoryPoints.add(groundPoint);
        }
    }

    private void drawSmoothTrajectory(MatrixStack matrixStack, float partialTicks) {
        // A line needs at least two points.
        if (trajectoryPoints.size() < 2) return;

        matrixStack.func_227860_a_();

        Vector3d cameraPos = FeatureManager.mc.field_71460_t.func_215316_n().func_216785_c();
        // Shifts the pose by the negative camera position so world coordinates become
        // camera-relative.
        matrixStack.func_227861_a_(-cameraPos.field_72450_a, -cameraPos.field_72448_b, -cameraPos.field_72449_c);

        IRenderTypeBuffer.Impl buffer = FeatureManager.mc.func_228019_au_().func_228487_b_();
        IVertexBuilder vertexBuilder = buffer.getBuffer(RenderType.field_228614_Q_);

        Matrix4f matrix = matrixStack.func_227866_c_().func_227870_a_();

        drawSmoothColoredLine(vertexBuilder, matrix);

        // The matrix was already captured, so popping before the buffer is drawn does not affect
        // the emitted vertices.
        matrixStack.func_227865_b_();
        buffer.func_228462_a_(RenderType.field_228614_Q_);
    }

    private void drawSmoothColoredLine(IVertexBuilder vertexBuilder, Matrix4f matrix) {
        float red = tracerColor.getRed() / 255f;
        float green = tracerColor.getGreen() / 255f;
        float blue = tracerColor.getBlue() / 255f;

        for (int i = 0; i < trajectoryPoints.size() - 1; i++) {
            Vector3d start = trajectoryPoints.get(i);
            Vector3d end = trajectoryPoints.get(i + 1);

            // Alpha fades by 0.02 per segment and is held at a minimum of 0.7, reached at segment
            // 15; segment 5 gets 0.9.
            float alpha = 1.0f - (i * 0.02f);
            alpha = Math.max(0.7f, alpha);

            // Each segment writes its own start and end vertex, so shared points appear twice,
            // once per segment.
            vertexBuilder.func_227888_a_(matrix, (float) start.field_72450_a, (float) start.field_72448_b, (float) start.field_72449_c)
                    .func_227885_a_(red, green, blue, alpha)
                    .func_181675_d();

            vertexBuilder.func_227888_a_(matrix, (float) end.field_72450_a, (float) end.field_72448_b, (float) end.field_72449_c)
                    .func_227885_a_(red, green, blue, alpha)
                    .func_181675_d();
        }
    }

    private Vector3d findExactGroundPoint(World world, Vector3d pos) {
        // Scans down from floor(y); with y 64.7 it starts at 64, and a block found at 62 yields a
        // point at y 63, on top of that block.
        for (int y = (int) Math.floor(pos.field_72448_b); y >= 0; y--) {
            BlockPos checkPos = new BlockPos(pos.field_72450_a, y, pos.field_72449_c);
            if (!world.func_175623_d(checkPos)) {
                return new Vector3d(pos.field_72450_a, y + 1, pos.field_72449_c);
            }
        }
        // Falls back to y 0 when the scan finds nothing down to 0.
        return new Vector3d(pos.field_72450_a, 0, pos.field_72449_c);
    }

    public boolean isGlowEnabled() {
        return glowSetting.isSelected("Enabled");
    }

    public boolean isTracerEnabled() {
        return tracerSetting.isSelected("Enabled");
    }
}
