/*
 * Draws players at half size. Before each player render it pushes the matrix stack, translates,
 * scales and translates back, and after the render it pops. The Pre and Post handlers must pair up
 * so the stack stays balanced.
 */
package me.galnero.features.Visuals;

import com.mojang.blaze3d.matrix.MatrixStack;

import me.galnero.features.Feature;

import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class BabyLol extends Feature {
    public BabyLol() {
        super("BabyLOL", 0, "Делает персонажа маленьким", Category.Other, "v");
    }

    private static final float min_y = 0.5f;
    private static final float min_x = 0.5f;

    @SubscribeEvent
    public void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        MatrixStack matrixStack = event.getMatrixStack();
        matrixStack.func_227860_a_(); // push()

        float scale_x = min_x;
        float scale_y = min_y;
        float scale_z = min_x;

        float base_y = 0.5f;
        // With scale_y 0.5 and base_y 0.5, transform_y is 0.25 and inverse_y is 0.5. The second
        // translate runs in scaled space, so it moves 0.25 down, and the vertical offsets cancel.
        double transform_y = base_y * (1.0f - scale_y);
        matrixStack.func_227861_a_(0.0, transform_y, 0.0);

        matrixStack.func_227862_a_(scale_x, scale_y, scale_z);

        double inverse_y = (1.0f / scale_y - 1.0f) * base_y;
        matrixStack.func_227861_a_(0.0, -inverse_y, 0.0);
    }

    @SubscribeEvent
    public void onRenderPlayerPost(RenderPlayerEvent.Post event) {
        // Только возвращаем матрицу
        event.getMatrixStack().func_227865_b_(); // pop()
    }
}
