/*
 * Squashes and stretches rendered players in a loop. A client tick handler moves scale_x and
 * scale_y in opposite directions, and the player render pre and post handlers wrap each player
 * render with a scale by those values.
 */
package me.galnero.features.Other;

import com.mojang.blaze3d.matrix.MatrixStack;

import me.galnero.features.Feature;

import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class Spring extends Feature {
    public Spring() {
        super("Spring", 0, "Тебя будет сжимать", Category.Other, "v");

    }
    /**
     * Static, so every instance shares one animation state; scale_z never changes from 0.75.
     */
    private static float scale_x = 1.0f;
    private static float scale_y = 1.0f;
    private static float scale_z = 0.75f;

    private static boolean increasing = true;

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the START phase steps the values, so the animation advances once per tick instead
        // of twice.
        if (event.phase != TickEvent.Phase.START) return;

        float scaleIncrementX = 0.06f;
        float scaleIncrementY = 0.04f;
        // Growing phase: x rises by 0.12 and y falls by 0.04 each tick. From 1.0 and 1.0, x first
        // passes 1.75 on the seventh tick at about 1.84, with y about 0.72, which flips the
        // direction.
        if (increasing) {
            scale_x += scaleIncrementX * 2.0f;
            scale_y -= scaleIncrementY;

            if (scale_x >= 1.75f || scale_y <= 0.5f) {
                increasing = false;
            }
        } else {
            scale_x -= scaleIncrementX * 2.0f;
            scale_y += scaleIncrementY;

            if (scale_x <= 0.5f || scale_y >= 1.0f) {
                increasing = true;
            }
        }
    }

    @SubscribeEvent
    public void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        MatrixStack matrixStack = event.getMatrixStack();

        // Paired with func_227865_b_ in onRenderPlayerPost on the same event stack, so the two
        // handlers must stay matched for every player render.
        matrixStack.func_227860_a_();
        matrixStack.func_227862_a_(scale_x, scale_y, scale_z);

        matrixStack.func_227861_a_(0.0, 0.0, 0.0);
    }

    @SubscribeEvent
    public void onRenderPlayerPost(RenderPlayerEvent.Post event) {
        MatrixStack matrixStack = event.getMatrixStack();
        matrixStack.func_227865_b_();
    }
}
