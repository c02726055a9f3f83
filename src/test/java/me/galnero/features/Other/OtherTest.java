/*
 * Checks four features by switching each on through Game, driving ticks or frames, and reading the
 * client state each one changes: the gamma option, the world's rain value, both first-person hand
 * heights and the per-hand matrices. Every test switches its feature off again and puts back any
 * mode, slider or hand side it changed, so later tests start from the same shared settings.
 */
package me.galnero.features.Other;

import static org.junit.jupiter.api.Assertions.assertEquals;

import me.galnero.Game;
import me.galnero.features.Feature;
import me.galnero.features.Setting.ModeSetting;

import net.minecraft.client.GameSettings;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.renderer.FirstPersonRenderer;
import net.minecraft.util.Hand;
import net.minecraft.util.HandSide;
import net.minecraft.util.math.vector.Matrix4f;

import org.junit.jupiter.api.Test;

class OtherTest {

    @Test
    void fullBrightHoldsGammaAt1000AndRestoresItsOldValueWhenOff() {
        Minecraft mc = Game.mc();
        Game.run("join");
        GameSettings settings = mc.field_71474_y;
        // Saved before the toggle, so the last assertion proves switching off restores the value
        // from before enabling, not some fixed default.
        double gamma = settings.field_74333_Y;
        Feature bright = Game.feature("FullBright");
        bright.toggle();
        assertEquals(1000.0, settings.field_74333_Y);
        // Something else lowers it: the next player tick puts it back.
        settings.field_74333_Y = 2.0;
        Game.run("tick");
        assertEquals(1000.0, settings.field_74333_Y);
        bright.toggle();
        assertEquals(gamma, settings.field_74333_Y);
    }

    @Test
    void noRainClearsTheRainAtEachWorldRender() {
        Minecraft mc = Game.mc();
        Game.run("join");
        Feature noRain = Game.feature("NoRain");
        noRain.toggle();
        // Rain is set to 1 before the frame, so the 0 read afterwards can only come from that
        // frame's render.
        mc.field_71441_e.func_72894_k(1.0F);
        Game.run("frame");
        assertEquals(0.0F, mc.field_71441_e.getRainStrength());
        noRain.toggle();
    }

    @Test
    void swingAnimationSetsBothHandHeightsFromTheSwingThroughEachCurve() {
        Minecraft mc = Game.mc();
        Game.run("join");
        ClientPlayerEntity player = mc.field_71439_g;
        FirstPersonRenderer hands = mc.func_175597_ag();
        Feature swing = Game.feature("SwingAnimation");
        // Index 2 of the settings list is taken to be the curve mode; reordering the settings
        // breaks this cast or picks the wrong setting.
        ModeSetting type = (ModeSetting) swing.getSettings().get(2);
        swing.toggle();

        // Speed and range stay at 1: the height is 1 minus the curve at swing 0.25 and 0.8.
        String[] types = {"Обычная", "Быстрая", "Размашистая", "Короткая"};
        // Rows follow the types. In the first, the curve equals the swing: 1 − 0.25 = 0.75 and 1 −
        // 0.8 = 0.2. In the second it is the square root: 1 − √0.25 = 0.5. The fourth gives curve
        // values 0.5 and 0.4.
        double[][] heights = {{0.75, 0.2}, {0.5, 1 - Math.sqrt(0.8)},
                {1 - Math.sin(0.25 * Math.PI), 1 - Math.sin(0.8 * Math.PI)}, {0.5, 0.6}};
        float[] swings = {0.25F, 0.8F};
        for (int t = 0; t < types.length; t++) {
            type.setValue(types[t]);
            for (int s = 0; s < swings.length; s++) {
                player.setSwingProgress(swings[s]);
                Game.run("frame");
                // The tolerance covers float heights against double expectations, and the message
                // names the failing type and swing pair.
                assertEquals(heights[t][s], hands.getMainHandHeight(), 1e-5, types[t] + " " + swings[s]);
                assertEquals(heights[t][s], hands.getOffHandHeight(), 1e-5, types[t] + " " + swings[s]);
            }
        }

        type.setValue("Обычная");
        player.setSwingProgress(0.0F);
        Game.run("frame");
        // With the first type and no swing, the curve gives 0, so the hand rests at full height 1.
        assertEquals(1.0F, hands.getMainHandHeight());
        swing.toggle();
    }

    @Test
    void viewModelMovesEachHandByTheSlidersOfItsScreenSide() {
        Minecraft mc = Game.mc();
        Game.run("join");
        Feature viewModel = Game.feature("ViewModel");
        // Indices 0–2 are x, y, z for the right-hand side and 3–5 for the left. A right-handed
        // player shows them on the main and off hand respectively.
        float[] values = {1.0F, -2.0F, 0.5F, -3.0F, 4.0F, 1.5F};
        for (int i = 0; i < 6; i++) {
            ((ModeSetting) viewModel.getSettings().get(i)).setSliderValue(values[i]);
        }
        // The sliders are set before enabling, so the first frame already uses them.
        viewModel.toggle();

        Game.run("frame");
        assertTranslation(mc.handMatrices.get(Hand.MAIN_HAND), 1.0F, -2.0F, 0.5F);
        assertTranslation(mc.handMatrices.get(Hand.OFF_HAND), -3.0F, 4.0F, 1.5F);
        // A left-handed player holds the main hand on the left.
        mc.field_71439_g.setPrimaryHand(HandSide.LEFT);
        Game.run("frame");
        assertTranslation(mc.handMatrices.get(Hand.MAIN_HAND), -3.0F, 4.0F, 1.5F);
        assertTranslation(mc.handMatrices.get(Hand.OFF_HAND), 1.0F, -2.0F, 0.5F);

        // Hand side and sliders go back to right and 0, so later tests see no offsets.
        mc.field_71439_g.setPrimaryHand(HandSide.RIGHT);
        for (int i = 0; i < 6; i++) {
            ((ModeSetting) viewModel.getSettings().get(i)).setSliderValue(0.0F);
        }
        viewModel.toggle();
    }

    /**
     * Rows 0–2 of column 3 hold the translation part of the 4x4 matrix.
     */
    private static void assertTranslation(Matrix4f matrix, float x, float y, float z) {
        assertEquals(x, matrix.get(0, 3), 1e-5);
        assertEquals(y, matrix.get(1, 3), 1e-5);
        assertEquals(z, matrix.get(2, 3), 1e-5);
    }
}
