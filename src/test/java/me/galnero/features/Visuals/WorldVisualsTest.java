/*
 * Checks features that draw into the world: fog distances and colour, a circle left by a jump, and
 * a pearl's predicted path with its glow. Results are read from GL fog state, the client's fog
 * colour fields, the tessellator's last drawn vertices and the finished line batch. Vertex
 * positions are relative to the camera at 0 65.62 0, so expected y values subtract 65.62 and the
 * circle's centre appears at x −2 after the teleport. Settings changed during a test are put back
 * at its end.
 */
package me.galnero.features.Visuals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.galnero.Game;
import me.galnero.features.Feature;
import me.galnero.features.Setting.Colors;
import me.galnero.features.Setting.ModeSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EnderPearlEntity;

import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

/** The player stands at 0 64 0 on the ground (y 64), so the camera is at its eyes, 0 65.62 0. */
class WorldVisualsTest {
    private final Minecraft mc = Game.mc();

    @Test
    void fogFollowsThePresetOrTheCustomSettingsAndTheColourSource() {
        FogColor fog = (FogColor) Game.feature("FogColor");
        // Preset, start and end are saved so the test can restore the shared settings.
        String preset = fog.fogPreset.getValue();
        int start = fog.fogStart.getValue();
        int end = fog.fogEnd.getValue();
        Game.run("join");
        fog.toggle();
        String[] presets = {"Слабый", "Средний", "Сильный", "Пользовательский"};
        // These are GL start and end values for each preset. The custom one turns the start
        // setting 40 into 0.4 and passes the end 300 through unchanged.
        float[][] expected = {{0.3F, 250.0F}, {0.5F, 200.0F}, {0.7F, 130.0F}, {0.4F, 300.0F}};
        // Only the last, custom preset reads these two values.
        fog.fogStart.setValue(40);
        fog.fogEnd.setValue(300);
        for (int i = 0; i < presets.length; i++) {
            fog.fogPreset.setValue(presets[i]);
            Game.run("frame");
            assertEquals(expected[i][0], GL11.glGetFloat(GL11.GL_FOG_START), 1e-6, presets[i]);
            assertEquals(expected[i][1], GL11.glGetFloat(GL11.GL_FOG_END), 1e-6, presets[i]);
        }

        fog.colorSource.setValue("Небо");
        assertFog(0x88CCEE);
        fog.colorSource.setValue("Закат");
        assertFog(0xFF9966);
        fog.colorSource.setValue("Основной");
        assertFog(Colors.uiColor.getColor());

        fog.toggle();
        fog.fogPreset.setValue(preset);
        fog.fogStart.setValue(start);
        fog.fogEnd.setValue(end);
    }

    /**
     * Splits the RGB int into channels over 255: 0x88CCEE gives 136/255 ≈ 0.533 for red.
     */
    private void assertFog(int rgb) {
        Game.run("frame");
        assertEquals((rgb >> 16 & 255) / 255.0F, mc.fogRed, 1e-6);
        assertEquals((rgb >> 8 & 255) / 255.0F, mc.fogGreen, 1e-6);
        assertEquals((rgb & 255) / 255.0F, mc.fogBlue, 1e-6);
    }

    @Test
    void aJumpLeavesACircleThatGrowsTurnsAndFadesFor2900Ms() throws InterruptedException {
        Feature circles = Game.feature("JumpCircle");
        Game.run("join");
        circles.toggle();
        // The jump is at 0 64 0 and the camera is then moved 2 along x, so the circle sits
        // off-centre in camera space.
        Game.run("jump", "tp 2 64 0");
        Tessellator tessellator = Tessellator.func_178181_a();
        int draws = tessellator.getDrawCount();
        Game.run("frame");
        // Exactly one new draw: the circle's quad.
        assertEquals(draws + 1, tessellator.getDrawCount());
        double progress = checkCircle(tessellator.getLastDrawn());
        assertTrue(progress < 0.1, "new circle at " + progress);

        // 1450 ms is half of 2900, and the range 0.5–0.6 leaves room for frame delay.
        Thread.sleep(1450);
        Game.run("frame");
        progress = checkCircle(tessellator.getLastDrawn());
        assertTrue(progress >= 0.5 && progress < 0.6, "half-way circle at " + progress);

        // 1450 + 1500 = 2950 ms is past the 2900 ms lifetime, so the frame draws nothing.
        Thread.sleep(1500);
        draws = tessellator.getDrawCount();
        Game.run("frame");
        assertEquals(draws, tessellator.getDrawCount());
        circles.toggle();
    }

    /**
     * Checks one circle quad, jumped at 0 64 0 and seen from 2 65.62 0: its size, turn and alpha
     * must agree on one progress through the lifetime, which is returned.
     */
    private static double checkCircle(List<BufferBuilder.Vertex> quad) {
        assertEquals(4, quad.size());
        BufferBuilder.Vertex corner = quad.get(0);
        // Opposite corners 0 and 2 add up to twice the centre.
        double x = quad.get(0).x + quad.get(2).x;
        double z = quad.get(0).z + quad.get(2).z;
        assertEquals(-2.0, x / 2, 1e-5);
        assertEquals(0.0, z / 2, 1e-5);
        // The circle floats 0.01 above ground level, taken relative to the eye height 65.62.
        assertEquals(64 - 65.62 + 0.01, corner.y, 1e-4);
        double dx = corner.x + 2.0;
        double dz = corner.z;
        // The corner starts at (-h, -h); size = 2h.
        double size = Math.sqrt(2 * (dx * dx + dz * dz));
        // The circle reaches size 2.5 at the end of its lifetime.
        double progress = size / 2.5;
        // At the start, the corner (−h, −h) gives atan2(0, 2h) = 0; the turn then grows to 260
        // degrees by the end. It is checked only above size 0.05, where the angle is meaningful.
        double turn = Math.toDegrees(Math.abs(Math.atan2(dx - dz, -dx - dz)));
        if (size > 0.05) {
            assertEquals(260 * progress, turn, 0.5);
        }
        // Alpha fades from 1 to 0, with a tolerance of about 1.5 steps of 1/255.
        assertEquals(1 - progress, corner.a, 1.5 / 255);
        return progress;
    }

    @Test
    void pearlTracerTracesAFlyingPearlToWhereItLandsAndSetsItsGlow() {
        Feature tracer = Game.feature("PearlTracer");
        // Index 0 of the settings list is taken to be the glow mode.
        ModeSetting glow = (ModeSetting) tracer.getSettings().get(0);
        Game.run("join");
        tracer.toggle();
        // Each 0.05 step takes 0.0015 off the fall speed: from 6 above the ground at 1 a step
        // forward, the 401st step crosses y 64 at x 20.025.
        Game.run("pearl 0 70 0 1 0 0", "frame");
        List<BufferBuilder.Vertex> line = traced();
        // 401 steps give 401 segments of two vertices each.
        assertEquals(2 * 401, line.size());
        assertPoint(line.get(0), 0, 70, 0);
        assertPoint(line.get(line.size() - 1), 20.025, 64, 0);
        assertTrue(pearl().isGlowing());
        glow.setValue("Disabled");
        Game.run("frame");
        assertFalse(pearl().isGlowing());
        glow.setValue("Enabled");

        // Still rising after the 1000 steps: the line drops straight to the ground below.
        Game.run("join", "pearl 0 70 0 0.1 2 0", "frame");
        line = traced();
        assertEquals(2 * 1001, line.size());
        // x is 1000 × 0.1 × 0.05 = 5. y gains 2 × 0.05 per step, 100 in all, less 0.0015 × 0.05
        // times the sum of 0..999, which is about 37.46.
        assertPoint(line.get(line.size() - 2), 5.0, 70 + 100 - 0.0015 * 0.05 * 999 * 1000 / 2, 0);
        assertPoint(line.get(line.size() - 1), 5.0, 64, 0);
        tracer.toggle();
    }

    private List<BufferBuilder.Vertex> traced() {
        // Reads the vertices of the finished batch for this line render type.
        return mc.func_228019_au_().func_228487_b_().getFinished(RenderType.field_228614_Q_);
    }

    private static void assertPoint(BufferBuilder.Vertex vertex, double x, double y, double z) {
        assertEquals(x, vertex.x, 1e-3);
        // The camera sits at x 0 and z 0, so only y is shifted by the eye height.
        assertEquals(y - 65.62, vertex.y, 1e-3);
        assertEquals(z, vertex.z, 1e-3);
    }

    private EnderPearlEntity pearl() {
        // Returns the first pearl in the entity list and throws if there is none.
        for (Entity entity : mc.field_71441_e.func_217416_b()) {
            if (entity instanceof EnderPearlEntity) {
                return (EnderPearlEntity) entity;
            }
        }
        throw new IllegalStateException("no pearl");
    }
}
