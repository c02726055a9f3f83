// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.util.Hand;
import net.minecraftforge.eventbus.api.Event;

public class RenderHandEvent extends Event {
    private final Hand hand;
    private final MatrixStack matrixStack;
    private final float partialTicks;

    /**
     * Lacks Forge's buffers, light, pitch, item stack and swing and equip progress.
     */
    public RenderHandEvent(Hand hand, MatrixStack matrixStack, float partialTicks) {
        this.hand = hand;
        this.matrixStack = matrixStack;
        this.partialTicks = partialTicks;
    }

    public Hand getHand() {
        return hand;
    }

    public MatrixStack getMatrixStack() {
        return matrixStack;
    }

    public float getPartialTicks() {
        return partialTicks;
    }
}
