/*
 * Stretches rendered players to 1.5 times their size in x and y and to half size in z. It pushes
 * and scales the matrix stack before the player is drawn and pops it afterwards.
 */
package me.galnero.features.Visuals;

import com.mojang.blaze3d.matrix.MatrixStack;

import me.galnero.features.Feature;

import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class BigLol extends Feature {
    public BigLol() {
        super("BigLol", 0, "УРА я плоский", Category.Other, "v");
    }

    /**
     * Non-final statics, shared by every instance.
     */
    private static float scale_x = 1.5f;
    private static float scale_y = 1.5f;
    private static float scale_z = 0.5f;

    @SubscribeEvent
    public void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        MatrixStack matrixStack = event.getMatrixStack();
        matrixStack.func_227860_a_(); // MatrixStack.push()

        // Применяем кастомные значения масштабирования
        matrixStack.func_227862_a_(scale_x, scale_y, scale_z);

        matrixStack.func_227861_a_(0.0, 0.0, 0.0);
    }

    @SubscribeEvent
    public void onRenderPlayerPost(RenderPlayerEvent.Post event) {
        // Только возвращаем матрицу
        event.getMatrixStack().func_227865_b_(); // MatrixStack.pop()
    }
}
