// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.eventbus.api.Event;

/**
 * Extends Event directly; Forge's RenderPlayerEvent extends PlayerEvent, so there listeners for
 * player, living or entity events also receive it.
 */
public class RenderPlayerEvent extends Event {
    private final PlayerEntity player;
    private final PlayerRenderer renderer;
    private final float partialRenderTick;
    private final MatrixStack matrixStack;
    private final IRenderTypeBuffer buffers;
    private final int light;

    public RenderPlayerEvent(PlayerEntity player, PlayerRenderer renderer, float partialTicks, MatrixStack matrixStack,
            IRenderTypeBuffer buffers, int light) {
        this.player = player;
        this.renderer = renderer;
        this.partialRenderTick = partialTicks;
        this.matrixStack = matrixStack;
        this.buffers = buffers;
        this.light = light;
    }

    public PlayerEntity getPlayer() {
        return player;
    }

    public PlayerRenderer getRenderer() {
        return renderer;
    }

    public float getPartialRenderTick() {
        return partialRenderTick;
    }

    public MatrixStack getMatrixStack() {
        return matrixStack;
    }

    public IRenderTypeBuffer getBuffers() {
        return buffers;
    }

    public int getLight() {
        return light;
    }

    public static class Pre extends RenderPlayerEvent {
        public Pre(PlayerEntity player, PlayerRenderer renderer, float partialTicks, MatrixStack matrixStack,
                IRenderTypeBuffer buffers, int light) {
            super(player, renderer, partialTicks, matrixStack, buffers, light);
        }
    }

    /**
     * setCanceled works here, but Forge's Post is not cancelable and throws.
     */
    public static class Post extends RenderPlayerEvent {
        public Post(PlayerEntity player, PlayerRenderer renderer, float partialTicks, MatrixStack matrixStack,
                IRenderTypeBuffer buffers, int light) {
            super(player, renderer, partialTicks, matrixStack, buffers, light);
        }
    }
}
